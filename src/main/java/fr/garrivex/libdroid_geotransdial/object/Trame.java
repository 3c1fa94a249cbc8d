/*
 * Represents a frame: its text, a local id, a server id and whether it has been sent. The
 * constructors and setters take the sent flag as a boolean, an int or a numeric string.
 * isSendNumber gives it back as 0 or 1.
 */
package fr.garrivex.libdroid_geotransdial.object;

public class Trame
{
        /**
         * -1 remains the id when the text-and-server constructor or the empty constructor is used.
         */
        private int     mID     = -1;
        private String  mTrame  = "";
        private int     mIDServer = 0;
        private boolean isSend  = false;

        public Trame (    )
        {
        }

        public Trame (  int     afTrameId,
                    String  afTrame,
                    int     afIsSend,
                    int     afIDServer)
        {
                this.mID        = afTrameId;
                this.mTrame     = afTrame;
                this.mIDServer  = afIDServer;
                // Zero means not sent and any other value means sent, so 2 or -1 both give true;
                // isSendNumber maps back only to 0 or 1.
                if ( afIsSend == 0 ) {
                    this.isSend = false;
                } else {
                    this.isSend = true;
                }
        }

        public Trame (  int     afTrameId,
                        String  afTrame,
                        String  afIsSend,
                        int     afIDServer)
        {
            // The string goes through Integer.parseInt, so "0" gives false and "1" true, while a
            // null or non-numeric value throws NumberFormatException.
            this(   afTrameId,
                    afTrame,
                    Integer.parseInt( afIsSend ),
                    afIDServer);
        }

        public Trame (  String  afTrame,
                        int     afIDServer)
        {
                this.mTrame     = afTrame;
                this.mIDServer  = afIDServer;
                this.isSend     = false;
        }

        public int getID() {
                return mID;
        }

        public void setID( int afID ) {
                mID = afID;
        }

        public String getTrame() {
                return mTrame;
        }

        public void setTrame(String afTrame) {
                mTrame = afTrame;
        }

        public int getIDServer() {
        return mIDServer;
    }

        public void setIDServer(int mIDServer) {
        this.mIDServer = mIDServer;
    }

        public boolean isSend() {
                return isSend;
        }

        public int isSendNumber() {
                if (isSend) {
                    return 1;
                }
                return 0;
        }

        public void setIsSend(boolean afIsSend) {
                isSend = afIsSend;
        }

        public void setIsSend( int afIsSend ) {
                if ( afIsSend == 0 ) {
                    this.isSend = false;
                } else {
                    this.isSend = true;
                }
    }
}
