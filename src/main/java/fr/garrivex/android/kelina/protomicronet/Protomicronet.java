/*
 * Splits a received byte stream into MicroNET frames and builds the frames sent back. The caller
 * passes the bytes received so far to check, which looks for an F0FA, F0FB or F0FC header, checks
 * length, terminator 0x0D and checksum, and hands one frame to DecodeTrame (protocol 0) or
 * DecodeTrameEtendue (protocols 1 and 2). Decoded values go into long-lived objects that are
 * refilled frame after frame (bac records, counters, peripherals, tags, IO state, weighings); they
 * are then reported through listeners set by the setters or posted on the default EventBus as the
 * nested event classes. All outgoing bytes go through SendData, which returns false until an
 * OnSendDataListener is set. A timer started in the constructor polls repMo every second and
 * uploads one file at a time, while incoming 'T' file packets are rebuilt in tmpdir by
 * RecNewPaquetFichier; stop cancels that timer.
 */
package fr.garrivex.android.kelina.protomicronet;

import android.util.Log;

import fr.garrivex.android.kelina.identification.BlockedBacInfo;
import fr.garrivex.android.kelina.identification.BoiteBouton;
import fr.garrivex.android.kelina.identification.BoiteBoutonEnvironnement;
import fr.garrivex.android.kelina.identification.ConfigFileState;
import fr.garrivex.android.kelina.identification.IObab.Bicomp_IO_G3;
import fr.garrivex.android.kelina.identification.IObab.BoiteBouton_IO_G1;
import fr.garrivex.android.kelina.identification.IObab.CleBoiteInputG2;
import fr.garrivex.android.kelina.identification.IObab.Motherboard_IO_G0;
import fr.garrivex.android.kelina.identification.InfoCompteurBac;
import fr.garrivex.android.kelina.identification.LeveeBac;
import fr.garrivex.android.kelina.identification.MsgBabHello;
import fr.garrivex.android.kelina.identification.MsgEventBab;
import fr.garrivex.android.kelina.identification.NbabChecklisteInfo;
import fr.garrivex.android.kelina.identification.PeriphIdea;
import fr.garrivex.android.kelina.identification.Pesee;
import fr.garrivex.android.kelina.identification.StioBab;
import fr.garrivex.android.kelina.identification.TagInfo;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.greenrobot.eventbus.EventBus;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Decode les trames MicroNET (protocole + protocole etendu)
 * et génére les trames : proto + proto étendu.
 */

public class Protomicronet {
    private Logger LOG = LoggerFactory.getLogger(Protomicronet.class);
    /**
     * Frame type letters read from byte 4 of an extended frame. DecodeTrameEtendue decodes DT
     * sub-messages under 'b' and XML configuration files under 'x'. A 'b' frame of origin 'I' is
     * always answered with 'IOK'; an 'x' frame of origin 'I' is answered only for the PM, BL and
     * CB file types.
     */
    public static final List<Character> onlineFrameTypes = Arrays.asList('b', 'x');
    /**
     * Sub-message codes this class recognises in DT frames. The constants are compile-time
     * constants, so naming them here, above their declarations, still gives their literal values
     * and not zero. MSG_CAUSE_STOP_LC has its own case in the DecodeTrameEtendue switch but is not
     * in this list.
     */
    public static final List<Integer> decodedBinaryMessages = Arrays.asList(
            Protomicronet.MSG_HELLO,
            Protomicronet.MSG_LEVEE_BAC,
            Protomicronet.MSG_GPS,
            Protomicronet.MSG_ST_PESEE,
            Protomicronet.MSG_TEMPERATURE,
            Protomicronet.MSG_ST_TARGO,
            Protomicronet.MSG_ST_TAGS,
            Protomicronet.MSG_ST_MEMO,
            Protomicronet.MSG_PESEE_GLB,
            Protomicronet.MSG_RDTAG_VERS,
            Protomicronet.MSG_ST_IO,
            Protomicronet.MSG_PB_SW,
            Protomicronet.MSG_BASCULE,
            Protomicronet.MSG_TAG_GOT,
            Protomicronet.MSG_RDTAG_EQP,
            Protomicronet.MSG_TGO_VERS,
            Protomicronet.MSG_EVENT,
            Protomicronet.MSG_STSKP,
            Protomicronet.MSG_BTN_ENV,
            Protomicronet.MSG_PME_FRAME0,
            Protomicronet.MSG_PME_FRAME1,
            Protomicronet.MSG_WDOG_PIC,
            Protomicronet.MSG_DEV_DETAIL,
            Protomicronet.MSG_TAG_INFO,
            Protomicronet.MSG_TGO_PBSEQ0,
            Protomicronet.MSG_TGO_PBSEQ1,
            Protomicronet.MSG_TGO_FRAME0,
            Protomicronet.MSG_TGO_FRAME1,
            Protomicronet.MSG_FCT_FRAME0,
            Protomicronet.RSP_QUERY_MEMO,
            Protomicronet.RSP_WRBUF,
            Protomicronet.RSP_SET_BTN,
            Protomicronet.RSP_GETSET_PRM,
            Protomicronet.RSP_TX_TAG,
            Protomicronet.MSG_RAZ_CARD,
            Protomicronet.MSG_CHECKLIST,
            Protomicronet.MSG_ST_CYCLE,
            Protomicronet.MSG_REPROG_BAB
    );
    /**
     * Sub-message codes compared with byte 8, masked to 0..255, of a 'b' frame of origin 'I' and
     * type DT, in the switch of DecodeTrameEtendue. Many of them reach an empty case that does
     * nothing beyond the 'IOK' acknowledgement sent after the switch.
     */
    private static final int MSG_HELLO = 0x00;
    private static final int MSG_LEVEE_BAC = 0x01;
    private static final int MSG_GPS = 0x06;
    private static final int MSG_ST_PESEE = 0x07;
    private static final int MSG_TEMPERATURE = 0x09;
    private static final int MSG_ST_TARGO = 0x0A;
    private static final int MSG_ST_TAGS = 0x0C;
    private static final int MSG_ST_MEMO = 0x0D;
    private static final int MSG_PESEE_GLB = 0x14;
    private static final int MSG_RDTAG_VERS = 0x15;
    private static final int MSG_ST_IO = 0x16;
    private static final int MSG_PB_SW = 0x17;
    private static final int MSG_BASCULE = 0x18;
    private static final int MSG_RAZ_CARD = 0x19;
    private static final int MSG_TAG_GOT = 0x1B;
    private static final int MSG_RDTAG_EQP = 0x1C;
    private static final int MSG_ST_CYCLE = 0x1D;
    private static final int MSG_TGO_VERS = 0x32;
    private static final int MSG_EVENT = 0x34;
    private static final int MSG_STSKP = 0x35;
    private static final int MSG_BTN_ENV = 0x37;
    private static final int MSG_PME_FRAME0 = 0x40;
    private static final int MSG_PME_FRAME1 = 0x41;
    private static final int MSG_WDOG_PIC = 0x42;
    private static final int MSG_DEV_DETAIL = 0x43;
    private static final int MSG_TAG_INFO = 0x44;
    private static final int MSG_TGO_PBSEQ0 = 0x48;
    private static final int MSG_TGO_PBSEQ1 = 0x49;
    private static final int MSG_TGO_FRAME0 = 0x4A;
    private static final int MSG_TGO_FRAME1 = 0x4B;
    private static final int MSG_FCT_FRAME0 = 0x50;
    private static final int MSG_CHECKLIST = 0x1A;
    /**
     * Response codes are above 0x7F. They match only because the switch masks the byte with 0xFF;
     * the raw signed byte would read as a negative number, for example 0x8E as -114.
     */
    private static final int RSP_QUERY_MEMO = 0x8e;
    private static final int RSP_WRBUF = 0x91;
    private static final int RSP_SET_BTN = 0x92;
    private static final int RSP_GETSET_PRM = 0x93;
    private static final int RSP_TX_TAG = 0xB1;
    private static final int MSG_REPROG_BAB = 0x33;
    /**
     * Handled in the DT switch, where bytes 10 and 11 give the side and the cause that are posted
     * in an OnBlockedBacEvent.
     */
    private static final int MSG_CAUSE_STOP_LC = 0x3D;
    /**
     * Counts packets received since the last grouped request. RecNewPaquetFichier sends the next
     * batch request and resets it to 0 each time it reaches DetailInitTrans.NbPaquet. It is not
     * touched while NbPaquet is 0.
     */
    private int NbPaquetsRec;
    // --- Commandes Synapse
    int IdClient = 0x00;
    /**
     * Set to true by DecodeTrame when a protocol-0 'A' frame carries 1 at byte 5. Nothing in this
     * class sets it back to false.
     */
    private boolean ack = false;
    /**
     * Last values reported by protocol-0 'P' frames. TraiteTrameP stores the caller number of an
     * 'a' frame, or the single byte of a 'c', 'v' or 'i' frame, before calling the matching
     * listener.
     */
    public String LastIncomingCallNumber = "";
    public byte LastPhoneState = 0;
    public byte LastRecPhoneVolume = 0;
    public byte LastGsmLevel = 0;
    /**
     * Start time in milliseconds of the current outgoing file. Once more than 10000 ms have passed
     * since this time, the timer clears uploading, so a file whose end frame never arrives can be
     * offered again.
     */
    private long debuttransfert = 0;
    private int NbEssaisDemandePaquetFichier = 0;
    /**
     * Set to true by a 'T' payload of family 'V' whose byte 2 is 'K'. Nothing in this class,
     * reset() included, sets it back to false.
     */
    public boolean modekelina = false;
    /**
     * True while check must scan for a header. check sets it back to true at the end of each
     * protocol-1 and protocol-2 pass, and once a protocol-0 frame is long enough, so the next call
     * rescans from index 0. After an incomplete protocol-0 frame it stays false, and the next call
     * reads the frame from index 0 without scanning.
     */
    private boolean waitforstart = true;
    /**
     * -1 until a header is seen, then 0, 1 or 2 for F0FA, F0FB or F0FC. check keeps the last value
     * when a later scan finds no header; only reset() puts -1 back.
     */
    private byte vProto = -1;
    /**
     * Protocol-0 command letters, compared with byte 3 of the frame in DecodeTrame.
     */
    final byte M30_CMD_ACK = 'A';
    final byte M30_CMD_RETURN_STRING = 'R';
    final byte M30_CMD_IS_NEW_MESSAGE = 'N';
    final byte M30_CMD_DISPLAY = 'M';
    final byte M30_CMD_SCREEN_DISPLAY = 'E';
    /**
     * Latest lift records, one per bin, filled from the fields of 'C' 'G' "LB" frames. A frame
     * whose type is one of the eight known ones marks exactly one of the four records as the last
     * with setTheLast(true) and clears the other three.
     */
    public BacIdea bacD = new BacIdea();
    public BacIdea bacG = new BacIdea();
    public BacIdea bacGB = new BacIdea();
    public BacIdea bacBC = new BacIdea();
    /**
     * Filled from the three length-prefixed strings of a protocol-0 'P' 'k' frame, then handed to
     * onRecInfoKelinaListener together with the four version integers.
     */
    public String VersionKelina = "";
    public String VersionConfig = "";
    public String ImeiKelina = "";
    public int nbPaquetSent = 0;
    public int nbPaquetRec = 0;
    /**
     * Folder that holds the rebuild file DetailInitTrans.tmpfilename. With the default empty
     * value, the path becomes "/" followed by that name.
     */
    public String tmpdir = "";
    public String repMo = "";    // répertoire des fichiers à envoyer à la Bab
    public String repMt = "";    // répertoire des fichiers reçus de la Bab
    //NBAB-CONFIG-FILE-PATH
    public String pathNbabConfigFile = "";
    /**
     * Details of the incoming file transfer. Each 'T' payload of kind 'I', 'J' or 'N', and each
     * 'B' 'K' "TF" frame, overwrites it. RecNewPaquetFichier reads it to check packet ids,
     * offsets, total size and the file CRC.
     */
    ClsDetailInitTrans DetailInitTrans = new ClsDetailInitTrans();
    /**
     * Callbacks installed through the setters further down. Each one is null until set, and every
     * call site in this class tests for null first, so an event whose listener is unset is dropped
     * without error.
     */
    OnRecNewMessageListener onRecNewMessageListener = null;
    OnRecNewScreenDisplayListener onRecNewScreenDisplayListener = null;
    OnRecLeveeBacIdeaListener onRecLeveeBacIdeaListener = null;
    OnRecNbabStatusListener onRecNbabStatusListener = null;
    OnRecPhoneCallListener onRecPhoneCallListener = null;
    OnRecEtatPhonieListener onRecEtatPhonieListener = null;
    OnRecVolumePhonieListener onRecVolumePhonieListener = null;
    OnRecChampsGSMListener onRecChampsGSMListener = null;
    public OnRecInfoKelinaListener onRecInfoKelinaListener = null;
    OnRecNewInitTransFichierListener onRecNewInitTransFichierListener = null;
    OnRecRecNewPaquetFichierListener onRecRecNewPaquetFichierListener = null;
    OnRecNewEffaceFichierListener onRecNewEffaceFichierListener = null;
    OnRecNewDemandeNPaquetsFichierListener onRecNewDemandeNPaquetsFichierListener = null;
    OnRecNewReceptionTermineeListener onRecNewReceptionTermineeListener = null;
    OnRecNewTransfertErreurListener onRecNewTransfertErreurListener = null;
    public OnRecNewDemandeVersionListener onRecNewDemandeVersionListener = null;
    /**
     * AcK d'un message Texte Libre
     */
    OnRecAckMessageTexteLibreListener onRecAckMessageTexteLibreListener = null;
    /**
     * Confirmation de Reception d'un Troncon
     */
    OnRecAckTronconRealiseListener onRecAckTronconRealiseListener = null;
    /**
     * Confirmation de Reception d'un Fin de Circuit
     */
    OnRecAckFinCircuitListener onRecAckFinCircuitListener = null;
    /**
     * Confirmation OK de Reception d'un Debut de Circuit
     */
    OnRecReponseDebutCircuitListener onRecReponseDebutCircuitListener = null;
    OnRecAckDebutCircuitIdeaListener onRecAckDebutCircuitIdeaListener = null;
    OnRecVersionCircuitListener onRecVersionCircuitListener = null;
    OnRecVersionFichiersListener onRecVersionFichiersListener = null;
    OnRecAckDemandeEnvoiFichierListener onRecAckDemandeEnvoiFichierListener = null;
    OnRecAckFichierInconnuListener onRecAckFichierInconnuListener = null;
    /**
     * Single outlet for outgoing bytes. SendData forwards every encoded frame here and returns its
     * boolean, or returns false while it is unset.
     */
    OnSendDataListener onSendDataListener = null;
    OnRecFichierListener onRecFichierListener = null;
    /**
     * The value 180 stored in a signed byte reads as -76 when widened. Size comparisons mask it
     * with 0xFF to get 180 back. When it is copied into the int taille, the later (byte) cast
     * restores the 0xB4 bit pattern, so the encoder still receives 180 per packet.
     */
    final byte TAILLEMAXTRANSFICHIER = (byte) 180;
    /**
     * True while an outgoing file has been handed to SendData and has not yet been ended by a
     * matching 'T' 'E' frame, the 10 s timeout or reset(). While it is true, the timer sends
     * nothing else.
     */
    private boolean uploading = false;
    /**
     * The timer stores 0 here, the same value it gives the encoder as second argument. So only an
     * 'E' frame whose id is 0 deletes lastFileSent and clears uploading.
     */
    private int lastIdFichierSent = 0;
    /**
     * Absolute path of the file last offered by the timer. It is deleted from repMo once the
     * matching 'E' frame arrives.
     */
    private String lastFileSent = "";
    /**
     * Timer created in the constructor. Its task runs on the timer's own thread and reads and
     * writes uploading, repMo and the send listener, which callers of this class also use.
     */
    private Timer TimCheck;
    private boolean inExit = false;
    /**
     * Decoded objects are created once and refilled by each frame of their kind, and the same
     * instance is posted every time. A subscriber that keeps a reference therefore sees it change
     * when the next frame arrives.
     */
    private MsgBabHello mMsgHelloInfo = new MsgBabHello();
    private LeveeBac mLeveeBac = new LeveeBac();
    private TagInfo mTagInfo = new TagInfo();
    private StioBab mStIObab = new StioBab();
    private BoiteBouton mMsgEvent = new BoiteBouton();
    private MsgEventBab mMsgEventBab = new MsgEventBab();
    private BoiteBoutonEnvironnement mMsgEventEnv = new BoiteBoutonEnvironnement();
    private Pesee mMsgPesee_PME_F0 = new Pesee();
    private Pesee mMsgPesee_TGO_F0 = new Pesee();
    private Pesee mMsgPesee_FCT_F0 = new Pesee();
    /**
     * One record per peripheral id of MSG_DEV_DETAIL, in declaration order: ids 0, 1 and 2 for the
     * first three, 10, 11 and 12 for the next three, and 20, 21 and 22 for the last three.
     */
    private PeriphIdea mPeriphLecteurPuceGauche = new PeriphIdea();
    private PeriphIdea mPeriphLecteurPuceDroit = new PeriphIdea();
    private PeriphIdea mPeriphLecteurPucebicomp = new PeriphIdea();
    private PeriphIdea mPeriphBoiteGauche = new PeriphIdea();
    private PeriphIdea mPeriphBoiteDroiteCentre = new PeriphIdea();
    private PeriphIdea mPeriphBoiteDroitebicomp = new PeriphIdea();
    private PeriphIdea mPeriphIntfXX = new PeriphIdea();
    private PeriphIdea mPeriphBBV6 = new PeriphIdea();
    private PeriphIdea mPeriphBABE = new PeriphIdea();
    /**
     * Bin counters updated both by the per-lift "LB" frames and by the 16-field "IC" frames, and
     * posted as onRecBabInfoCompteurs after each of them.
     */
    private InfoCompteurBac infoCompteurBac = new InfoCompteurBac();
    private Boolean isChecklistActive = false;
    /**
     * Checksum helper. ComputeChecksum checks protocol-1 and protocol-2 frames, and calcCrcXor
     * checks a rebuilt incoming file against the CRC byte of its init frame.
     */
    private Crc TheCrc = new Crc();
    /**
     * Builds payloads and wraps them into 'T', 'P' or extended frames. It is public, so callers
     * can also encode frames of their own and send them through SendData.
     */
    public Encodeur TheEncodeur = new Encodeur();
    /**
     * Its dateheure is set to Long.MAX_VALUE whenever a transfer starts or a packet arrives.
     */
    private ClsLastDemPacketEnv LastDemPacketEnv = new ClsLastDemPacketEnv();

    /**
     * Starts the upload poller right away: the first run comes after 1 s, then runs repeat every 1
     * s at a fixed rate until stop() cancels them. Until repMo and onSendDataListener are set, the
     * ticks send nothing.
     */
    public Protomicronet() {
        TimCheck = new Timer();
        TimCheck.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // After 10000 ms with no 'E' frame, the pending upload is abandoned so the next
                // tick can offer a file again. The file stays in repMo and can be picked again.
                if (uploading && ((System.currentTimeMillis() - debuttransfert) > 10000))  // time out de transfert fichier de 10 s
                    uploading = false;
                // verification si un fichier est a envoyer
                if (!uploading) {
                    // While repMo is empty or is not a directory, listFiles can return null. The
                    // resulting exception is caught at the end, and the tick ends without sending.
                    try {
                        File folder = new File(repMo);
                        // listFiles gives no fixed order, so the file chosen is the first eligible
                        // entry the platform returns. The break below limits each tick to one send
                        // attempt.
                        for (File fileEntry : folder.listFiles()) {
                            if (fileEntry.isFile()) {
                                // Regular files whose name starts with '~' are skipped and stay in
                                // the folder.
                                if (fileEntry.getName().charAt(0) != '~') {
                                    File theFile = new File(fileEntry.getAbsolutePath());
                                    // The whole file is read into memory and sent in one long
                                    // extended frame, so its length is cast to int and held in a
                                    // single array.
                                    int length = (int) theFile.length();
                                    try {
                                        byte[] bytes = new byte[length];
                                        FileInputStream in = new FileInputStream(theFile);
                                        try {
                                            in.read(bytes);
                                        } finally {
                                            in.close();
                                        }
                                        String nom = fileEntry.getName();
                                        // uploading takes the result of the send. With no
                                        // listener, or after a failed send, it stays false, and
                                        // the same folder is scanned again on the next tick.
                                        uploading = SendTrameEtendueLong('B', "TTF", TheEncodeur.EncodeInitTransfertRapideFichierSocket(length, 0, nom, bytes));
                                        if (uploading) {
                                            debuttransfert = System.currentTimeMillis();
                                        }
                                        // Recorded even when the send failed, so a later 'E' frame
                                        // for id 0 still deletes this file.
                                        lastIdFichierSent = 0;
                                        lastFileSent = fileEntry.getAbsolutePath();
                                        break;
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // fin de la verification de transfert de fichier
            }
        }, 1000, 1000);


    }

    /**
     * Acknowledges a received extended frame by sending 'IOK' with data[len-3] and data[len-2]. In
     * the buffers that check passes to DecodeTrameEtendue, these are the two CRC16 bytes just
     * before the final 0x0D, so the ack names the frame it answers. data needs at least three
     * bytes.
     */
    public void sendAck(byte data[]) {

        LOG.info("avant envoie ack trame bloquée ");
        SendTrameEtendue('B', "IOK", new byte[]{data[data.length - 3], data[data.length - 2]});
        LOG.info("apres envoie ack trame bloquée ");

    }

    /**
     * Cancels the poller for good: a cancelled Timer accepts no new task, so this instance cannot
     * resume uploads. A tick that is already running finishes first.
     */
    public void stop() {
        TimCheck.cancel();
        inExit = true;
    }

    /**
     * Accepts the path when it exists or when mkdirs creates it; exists also holds for a plain
     * file. On false, repMo keeps its previous value.
     */
    public boolean setRepMo(String repertoiremonregPath) {
        boolean rezult = false;
        File f = new File(repertoiremonregPath);
        if (f.exists()) {
            repMo = repertoiremonregPath;
            rezult = true;
        } else {
            if (f.mkdirs()) {
                repMo = repertoiremonregPath;
                rezult = true;
            }
        }
        return rezult;
    }

    /**
     * Same rule as setRepMo, for the folder where the files carried by 'B' 'K' "TF" frames are
     * written.
     */
    public boolean setRepMt(String repertoiremontregPath) {
        boolean rezult = false;
        File f = new File(repertoiremontregPath);
        if (f.exists()) {
            repMt = repertoiremontregPath;
            rezult = true;
        } else {
            if (f.mkdirs()) {
                repMt = repertoiremontregPath;
                rezult = true;
            }
        }
        return rezult;
    }

    /**
     * Same rule as setRepMo, except that any exception thrown by the file checks is swallowed and
     * reported as false.
     */
    public boolean setRepNbabConfigFile(String nbabConfigFileRepertory) {
        boolean rezult = false;
        try {
            File f = new File(nbabConfigFileRepertory);
            if (f.exists()) {
                pathNbabConfigFile = nbabConfigFileRepertory;
                rezult = true;
            } else {
                if (f.mkdirs()) {
                    pathNbabConfigFile = nbabConfigFileRepertory;
                    rezult = true;
                }
            }
        } catch (Exception e) {
        }
        return rezult;
    }

    /**
     * Sends the two-byte payload 0x46 followed by volume inside a 'P' frame. The send result is
     * discarded.
     */
    public void ForceVolumeTel(byte volume) {
        byte idf = 0x46;
        byte[] messagefctlk = new byte[2];
        messagefctlk[0] = idf;
        messagefctlk[1] = volume;
        // Encodage de la trame
        byte[] bEnc = TheEncodeur.EncodeTrameP(messagefctlk);
        // envoi de la trame
        SendData(bEnc);
    }

    /**
     * Encodes the number with EncodeComposeNumTel and sends it inside a 'P' frame. The send result
     * is discarded.
     */
    public void ComposeTel(String numTel) {
        // envoi de la trame
        SendData(TheEncodeur.EncodeTrameP(TheEncodeur.EncodeComposeNumTel(numTel)));
    }

    /**
     * Wraps Data in a short extended frame addressed by the nickname letter. The type string is
     * converted to bytes with the platform default charset; ASCII types such as "IOK" give one
     * byte per letter.
     */
    public boolean SendTrameEtendue(char nicknameBab, String TypeMessage, byte[] Data) {
        return SendData(TheEncodeur.EncodeTrameEtendue(nicknameBab, TypeMessage.getBytes(), Data));
    }

    /**
     * Long-frame variant, used by the upload timer to send whole files.
     */
    public boolean SendTrameEtendueLong(char nicknameBab, String TypeMessage, byte[] Data) {
        return SendData(TheEncodeur.EncodeTrameEtendueLong(nicknameBab, TypeMessage.getBytes(), Data));
    }

    /**
     * Returns what the send listener reports, or false when none is set. A failed send is not
     * queued for a retry.
     */
    public boolean SendData(byte[] buffer) {
        if (onSendDataListener != null) {
            return onSendDataListener.OnSendData(buffer);
        } else {
            return false;
        }
    }

    /**
     * Passes every circuit field as a string to EncodeDebutCircuitIdea and sends the result inside
     * a 'T' frame. The boolean returned is the send listener's answer.
     */
    public boolean SendTrameDebutCircuitIDEA(String typeBdc,
                                             String bdc,
                                             String numpri,
                                             String nbtronc,
                                             String timer,
                                             String couplage,
                                             String force,
                                             String caracteristique,
                                             String envoi2trames,
                                             String CodeLieu,
                                             String CodeAreaGSM,
                                             String CodeCellGSM) {
        // Encodage du Sous Type
        byte[] b = TheEncodeur.EncodeDebutCircuitIdea(typeBdc,
                bdc, numpri, nbtronc, timer, couplage, force
                , caracteristique, envoi2trames,
                CodeLieu, CodeAreaGSM, CodeCellGSM);
        // Encodage de la trame
        byte[] bEnc = TheEncodeur.EncodeTrameT(b);
        // envoi de la trame et retour du resultat
        return SendData(bEnc);
    }

    /**
     * Same 'T'-frame pattern as SendTrameDebutCircuitIDEA, carrying the section and the end type.
     */
    public boolean SendTrameFinCircuitIDEA(String Troncon,
                                           String typeFin) {
        // Encodage du Sous Type
        byte[] b = TheEncodeur.EncodeFinCircuitIdea(Troncon,
                typeFin);
        // Encodage de la trame
        byte[] bEnc = TheEncodeur.EncodeTrameT(b);
        // envoi de la trame et retour du resultat
        return SendData(bEnc);
    }

    /**
     * Same 'T'-frame pattern, with a payload built from no argument.
     */
    public boolean SendTrameRazHistoIDEA() {
        // Encodage du Sous Type
        byte[] b = TheEncodeur.EncodeRazHistoIdea();
        // Encodage de la trame
        byte[] bEnc = TheEncodeur.EncodeTrameT(b);
        // envoi de la trame et retour du resultat
        return SendData(bEnc);
    }

    /**
     * The payload is one byte: 1 when start_or_stop is 1, and 0 for any other value. It is sent as
     * an 'ICL' frame to nickname 'B'.
     */
    public boolean SendCheckListNbab(int start_or_stop) {
        byte data[] = {0};
        if (start_or_stop == 1) {
            data[0] = 1;
        }
        LOG.info("send " + "START_CHECKLIST");
        return SendTrameEtendue('B', "ICL", data);
    }

    /**
     * Forwards data unchanged as an 'NPM' frame to nickname 'X'. SendConfigBoutonToNbab does the
     * same with type 'NBC'.
     */
    public boolean SendParamToNbab(byte data[]) {
        return SendTrameEtendue('X', "NPM", data);
    }

    public boolean SendConfigBoutonToNbab(byte data[]) {
        return SendTrameEtendue('X', "NBC", data);
    }

    /**
     * The counter and forcing requests below all follow the same pattern: the encoder builds the
     * payload from the arguments, and it is sent inside a 'T' frame.
     */
    public boolean sendDemandeInfoCompteursIDEA() {
        // Encodage du Sous Type
        byte[] b = TheEncodeur.EncodeDemandeInfoCompteursIdea();
        // Encodage de la trame
        byte[] bEnc = TheEncodeur.EncodeTrameT(b);
        // envoi de la trame et retour du resultat
        return SendData(bEnc);
    }

    public boolean sendDemandeRazCompteursIDEA(byte TypeCompteur) {
        // Encodage du Sous Type
        byte[] b = TheEncodeur.EncodeResetCompteurIdea(TypeCompteur);
        // Encodage de la trame
        byte[] bEnc = TheEncodeur.EncodeTrameT(b);
        // envoi de la trame et retour du resultat
        return SendData(bEnc);
    }

    /**
     * The side and the tag string are encoded by EncodeForceProchainBac, then wrapped and sent
     * like the other 'T' senders.
     */
    public boolean sendTrameForceProchainBac(byte cote, String numTag1) {
        byte[] b = TheEncodeur.EncodeForceProchainBac(cote, numTag1);
        // Encodage de la trame
        byte[] bEnc = TheEncodeur.EncodeTrameT(b);
        // envoi de la trame et retour du resultat
        return SendData(bEnc);
    }

    public boolean sendTrameForceBlocBacSansPuce(byte cote, int compteur) {
        byte[] b = TheEncodeur.EncodeForceBlocBacSansPuce(cote, compteur);
        // Encodage de la trame
        byte[] bEnc = TheEncodeur.EncodeTrameT(b);
        // envoi de la trame et retour du resultat
        return SendData(bEnc);
    }

    public boolean sendTrameInhipStop(byte cote) {
        byte[] b = TheEncodeur.encodeMsgInhipStop(cote);
        // Encodage de la trame
        byte[] bEnc = TheEncodeur.EncodeTrameT(b);
        // envoi de la trame et retour du resultat
        return SendData(bEnc);
    }

    /**
     * Copies length bytes starting at begin into a new array. System.arraycopy throws
     * IndexOutOfBoundsException when the range passes the end of b, and a negative length fails
     * when the array is allocated.
     */
    private byte[] subList(byte[] b, int begin, int length) {
        byte[] b2 = new byte[length];
        System.arraycopy(b, begin, b2, 0, length);
        return b2;
    }

    /**
     * Forgets any half-parsed frame and protocol so the next check rescans for a header. It also
     * clears uploading, so the timer may offer a file on its next tick.
     */
    public void reset() {
        waitforstart = true;
        vProto = -1;
        uploading = false;
    }

    /**
     * Takes everything received so far, consumes at most one frame from it and returns the rest;
     * the caller must keep that rest and append the next bytes before calling again. An incomplete
     * frame, or input without a header, comes back unchanged so it can be completed later. Bytes
     * that came before a consumed frame are dropped with it.
     */
    public byte[] check(byte[] allDataReceived) {
        int start = 0;
        int PosEnd;
        int LengthData = -1; // -1 veut dire pas exploitable
        int ByteControlCheckSum = 0;
        int lengthused = 0;
        Log.i("ProtoMicronet", "check data allDataReceived.length:" + allDataReceived.length);
        if (waitforstart) {
            // on cherche la tête de la trame F0FA (proto 0), F0FB (proto 1) ou F0FC (proto 2)
            for (start = 0; start < allDataReceived.length - 2; start++) {
                // Looks for F0 followed by FA, FB or FC; the first match sets start and vProto. A
                // header whose second byte is the last byte of the input is not found on this
                // call.
                if ((allDataReceived[start] == (byte) 0xf0) && (allDataReceived[start + 1] == (byte) 0xfa)) {
                    waitforstart = false;
                    vProto = 0;
                    LOG.info("Detection trame F0FA");
                    break;
                }
                if ((allDataReceived[start] == (byte) 0xf0) && (allDataReceived[start + 1] == (byte) 0xfb)) {
                    waitforstart = false;
                    vProto = 1;
                    LOG.info("Detection trame F0FB");
                    break;
                }
                if ((allDataReceived[start] == (byte) 0xf0) && (allDataReceived[start + 1] == (byte) 0xfc)) {
                    waitforstart = false;
                    vProto = 2;
                    break;
                }
            }
        }
        if (vProto == 0) {
            LOG.info("debut traitement trame proto 0");
            // on attends la fin de la trame pour traitement
            if (!waitforstart) {
                // Protocol-0 layout from start: F0 FA, two bytes, the type at 3, a one-byte
                // payload length L at 4, L payload bytes, an XOR checksum byte, then 0x0D. That
                // makes L+7 bytes in all.
                if (allDataReceived.length > start + 4) {
                    LengthData = allDataReceived[start + 4] & 0xFF; // on prend le champ qui contient la longueur de la chaine utile
                }
            }
            if (LengthData != -1) {
                // Waits until the byte at start+L+6 exists. Example: L = 3 gives a 10-byte frame,
                // with the checksum at start+8 and 0x0D at start+9.
                if (allDataReceived.length > start + LengthData + 6) {
                    PosEnd = start + LengthData + 6;
                    // When the byte at PosEnd is not 0x0D, nothing is removed. Only waitforstart
                    // is reset, so the next call scans the same bytes again from index 0.
                    if (allDataReceived[PosEnd] == 0x0d) {
                        // The checksum is the XOR of bytes start+2 to start+L+4. An XOR of
                        // sign-extended bytes is itself sign-extended, so comparing this int with
                        // the stored byte widened to int also works for values above 0x7F.
                        for (int j = start + 2; j <= start + LengthData + 4; j++) {
                            ByteControlCheckSum = ByteControlCheckSum ^ allDataReceived[j];
                        }
                        byte ByCheckControl = allDataReceived[start + LengthData + 5];
                        if (ByteControlCheckSum == ByCheckControl) { //si le byte de check control est egal au resultat du calcul on prépare le paquet
                            // DecodeTrame receives the whole frame, including the header, the
                            // checksum and the 0x0D.
                            byte[] BuffU = subList(allDataReceived, start, LengthData + 7); //on construit une chaine intermediaire
                            DecodeTrame(BuffU);
                        }
                        //dans le cas ou le checksum est bon ou mauvais on execute le code ci dessous
                        lengthused = start + LengthData + 7;
                        // Everything up to the 0x0D is removed, including any bytes that came
                        // before the header.
                        byte[] outputBuffer2 = subList(allDataReceived, lengthused, allDataReceived.length - lengthused);
                        allDataReceived = outputBuffer2;
                    }
                    lengthused = allDataReceived.length;
                    waitforstart = true;
                }
            }
            LOG.info("fin traitement trame proto 0");
        } else if (vProto == 1) {
            LOG.info("debut traitement trame proto 1");
            // on attends la fin de la trame pour traitement
            if (!waitforstart) {
                // Protocol-1 layout from start: F0 FB, a two-byte big-endian length L, the payload
                // up to start+L+1, a CRC16 at start+L+2 and start+L+3, and 0x0D at start+L+4. That
                // makes L+5 bytes in all. Example: 00 10 gives L = 16 and a 21-byte frame.
                if ((allDataReceived.length > start + 3)) {// la taille de la trame doit dépasser la taille de la partie avt la taille utile
                    LengthData = (allDataReceived[start + 2] & 0xFF) * 256; // on prend le champ qui contient la longueur de la chaine utile
                    LengthData += allDataReceived[start + 3] & 0xFF;  // c'est un champ de deux byte (2 octets)
                }
            }
            if (LengthData != -1) {
                if (allDataReceived.length >= start + LengthData + 5) {
                    PosEnd = start + LengthData;
                    if (allDataReceived[PosEnd + 4] == 0x0d) {
                        // The copy keeps the same indices as the input, so the checksum below
                        // starts at offset start+2 and covers L bytes: the two length bytes and
                        // the payload before the CRC.
                        byte[] BuffU = new byte[start + LengthData + 5];// Entree
                        for (int j = start; j < PosEnd + 2; j++) {
                            BuffU[j] = allDataReceived[j];
                        }
                        int ControlCheckSum = TheCrc.ComputeChecksum(BuffU, start + 2, LengthData);
                        // The stored CRC16 is read big-endian. The (short) cast applies to a value
                        // already masked to 0..255, so it changes nothing.
                        int ByCheckControl = (allDataReceived[PosEnd + 2] & 0xff) * 256 + (short) (allDataReceived[PosEnd + 3] & 0xff); // recuperation du CRC16
                        if (ControlCheckSum == ByCheckControl) { //si le byte de check control est egal au resultat du calcul on prépare le paquet
                            // The extended decoder receives the frame from F0 through 0x0D: its
                            // byte 4 is the type letter, and its last three bytes are the CRC and
                            // the 0x0D.
                            byte[] BuffU1 = subList(allDataReceived, start, LengthData + 5); //on construit une chaine intermediaire
                            DecodeTrameEtendue(BuffU1);
                        }
                        // As in protocol 0, a frame with a wrong CRC is still removed, together
                        // with everything before it.
                        int oldAllDataReceivedLength = allDataReceived.length;
                        byte[] outputBuffer2 = subList(allDataReceived, start + LengthData + 5, allDataReceived.length - (start + LengthData + 5));
                        allDataReceived = outputBuffer2;
                        Log.i("ProtoMicronet", "Protomicronet a traite:" + (oldAllDataReceivedLength - allDataReceived.length));
                    } else {
                        // When 0x0D is not where expected, only the bytes up to and including
                        // start are dropped, the F0 of the false header among them, so the next
                        // call looks for a later header.
                        byte[] outputBuffer2 = subList(allDataReceived, start + 1, allDataReceived.length - (start + 1));
                        allDataReceived = outputBuffer2;
                    }
                }
            }
            lengthused = allDataReceived.length;
            waitforstart = true;
            LOG.info("fin traitement trame proto 1");
        } else if (vProto == 2) {
            // Protocol-2 header: F0 FC, a four-byte big-endian length n at start+2 to start+5, and
            // a CRC16 of those four bytes at start+6 and start+7. The frame then ends with a CRC16
            // at start+n+4 and start+n+5, and 0x0D at start+n+6.
            long iLength = 0;
            // on attends la fin de la trame pour traitement
            if (!waitforstart) {
                if (allDataReceived.length >= start + 8) { // en-tête de 8 octets
                    iLength = (allDataReceived[start + 2] & 0xff) * 16777216;

                    iLength += (allDataReceived[start + 3] & 0xff) * 65536;
                    iLength += (allDataReceived[start + 4] & 0xff) * 256;
                    iLength += (allDataReceived[start + 5] & 0xff);

                    int ControlCheckSum = TheCrc.ComputeChecksum(allDataReceived, start + 2, 4);
                    int ByCheckControl = (allDataReceived[start + 6] & 0xff) * 256 + (short) (allDataReceived[start + 7] & 0xff); // recuperation du CRC16
                    // A bad header CRC drops the first byte of the buffer and sets iLength to -1.
                    // The rest of this pass is then skipped, and the next call rescans.
                    if (ControlCheckSum != ByCheckControl) {
                        waitforstart = true; // retourne a la recherche de l'entête
                        byte[] outputBuffer2 = subList(allDataReceived, 1, allDataReceived.length - 1);
                        allDataReceived = outputBuffer2;
                        iLength = -1;
                    }
                }
            }
            // Example: n = 10 needs 17 bytes. The CRC covers bytes start+2 to start+13 (n+2 = 12
            // bytes), the stored CRC sits at start+14 and start+15, and 0x0D at start+16.
            if (iLength != -1) {
                if (allDataReceived.length >= start + iLength + 7) {
                    if (allDataReceived[(int) (start + iLength + 6)] == 0x0d) {
                        int ControlCheckSum = TheCrc.ComputeChecksum(allDataReceived, start + 2, (int) (iLength + 2)); // 2 au depart parce qu'il y a en plus F0 et FC
                        int ByCheckControl = (allDataReceived[(int) (start + iLength + 4)] & 0xff) * 256 + (short) (allDataReceived[(int) (start + iLength + 5)] & 0xff); // recuperation du CRC16
                        if (ControlCheckSum == ByCheckControl) { //si le byte de check control est egal au resultat du calcul on prépare le paquet
                            // Unlike protocol 1, the decoder receives only the n-1 bytes from
                            // start+8 through the 0x0D. Their last three bytes are still the CRC
                            // and the 0x0D, so the 'IOK' reply echoes the CRC of this frame.
                            byte[] BuffU1 = subList(allDataReceived, start + 8, (int) (iLength - 1));
                            DecodeTrameEtendue(BuffU1);
                        }
                        int oldAllDataReceivedLength = allDataReceived.length;
                        byte[] outputBuffer2 = subList(allDataReceived, (int) (start + iLength + 7), allDataReceived.length - (int) (start + iLength + 7));
                        allDataReceived = outputBuffer2;
                        Log.i("ProtoMicronet", "Protomicronet a traite:" + (oldAllDataReceivedLength - allDataReceived.length));
                    } else {
                        byte[] outputBuffer2 = subList(allDataReceived, 1, allDataReceived.length - 1);
                        allDataReceived = outputBuffer2;
                    }
                }
            }
            lengthused = allDataReceived.length;
            waitforstart = true;
        }
        Log.i("ProtoMicronet", "Sortie de check:" + allDataReceived.length);


        return allDataReceived;
    }

    /**
     * Dispatches a complete protocol-0 frame on its type letter at byte 3. For 'T' and 'P' it
     * strips the five header bytes and passes on the rest. That rest still ends with the checksum
     * byte and the 0x0D, so those handlers see L+2 bytes.
     */
    public void DecodeTrame(byte[] BuffU) {


        Log.i("ProtoMicronet", "DecodeTrame length: " + BuffU.length);
        byte TypeTrame = BuffU[3];
        String str;
        int i;
        int nbcarac;
        if (TypeTrame == M30_CMD_ACK) {
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'M30_CMD_ACK'");
            // An 'A' frame sets ack only when its first payload byte, at 5, is 1; any other value
            // leaves ack unchanged.
            if (BuffU[5] == 1) {
                ack = true;
            }
        }
        if (TypeTrame == M30_CMD_RETURN_STRING) {
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'M30_CMD_RETURN_STRING'");
        }
        if (TypeTrame == M30_CMD_IS_NEW_MESSAGE) {
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'M30_CMD_IS_NEW_MESSAGE'");
        }
        if (TypeTrame == M30_CMD_DISPLAY) {
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'M30_CMD_DISPLAY'");
            // The length byte at 4 is also used as the character count, and the characters are
            // read from byte 5 on.
            nbcarac = BuffU[4];
            str = "";
            for (int k = 1; k <= nbcarac; k++) {
                str += String.valueOf(BuffU[k + 4]) ;
            }
            if (onRecNewMessageListener != null) {
                onRecNewMessageListener.OnRecNewMessage(str, false);
            }
        }
        if (TypeTrame == M30_CMD_SCREEN_DISPLAY) {
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'M30_CMD_SCREEN_DISPLAY'");
            if (onRecNewScreenDisplayListener != null) {
                onRecNewScreenDisplayListener.OnRecNewScreenDisplay();
            }
        }
        if (TypeTrame == 'T') {
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'T'");
            // suppression des 5 premiers octets
            byte[] BuffU1 = new byte[BuffU.length - 5];
            // For a 10-byte frame (L = 3) this copy holds 5 bytes: the 3 payload bytes, the
            // checksum and the 0x0D.
            int j = 0;
            for (i = 5; i < BuffU.length; i++) {
                BuffU1[j] = BuffU[i];
                j++;
            }
            TraiteTrameT(BuffU1);
        }
        if (TypeTrame == 'P') {
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'P'");
            // suppression des 5 premiers octets
            byte[] BuffU1 = new byte[BuffU.length - 5];
            int j = 0;
            for (i = 5; i < BuffU.length; i++) {
                BuffU1[j] = BuffU[i];
                j++;
            }
            TraiteTrameP(BuffU1);
        }
    }

    /**
     * Decodes an extended frame laid out as header, length, type letter at 4, origin letter at 5,
     * two-letter message type at 6 and 7, and data from 8. toto is the index of the first CRC
     * byte, so the data runs from 8 to toto-1; a 21-byte frame gives toto = 18 and 10 data bytes.
     * The type-letter blocks below test a single value, so at most one of them runs.
     */
    public void DecodeTrameEtendue(byte[] BuffU) {
        int k;
        LOG.info("debut traitement trame proto etendu");
        int toto = BuffU.length - 3; // on enleve le checksum apres le code Ox0D
        byte typeMsg = BuffU[4];
        if ((typeMsg == 'C') || (typeMsg == 'c')) {
            LOG.info("debut traitement proto etendu trame C ou c");
            // The data string is built for every 'C' or 'c' frame before the origin is checked.
            // listByteToString turns each byte into one char.
            String data = listByteToString(subList(BuffU,8,toto-8));
            LOG.info("after decode data traitement proto etendu trame C ou c");
            LOG.info("String data = "+data);
            // Origin 'G' with type "LB" carries one lift record. Origin 'B' carries either the
            // "IC" counter table or a "BC" identifier pair.
            if (BuffU[5] == 'G') {
                LOG.info("debut traitement proto etendu trame C origine G");
                LOG.error("CMP GLB = " + data);
                String TypeMessage = listByteToString(subList(BuffU,6,2));

                // ##############      Trame CMP GLB      #####################
                if (TypeMessage.equals("LB")) {
                    // Fields are separated by the byte 0xFF, which listByteToString turns into the
                    // char 0xFFFF. In order they are: bin type, date, time, tag, weight, a decimal
                    // value for setIbp, an error in hexadecimal ("1A" gives 26) and the lift
                    // counter. For the four plain types, the SansPuce, Blacklist and CumulPoids
                    // values follow at 8, 9 and 10.
                    String[] donnee = data.split(Character.toString((char) 65535));
                    // Integer.parseInt throws NumberFormatException on a field that is not a
                    // number. Nothing in this method catches it, so the exception leaves
                    // DecodeTrameEtendue and check.
                    if (donnee.length >= 8) {
                        String typeBac = donnee[0];
                        // Each of the four plain types refreshes one bac record and its counters
                        // in infoCompteurBac, and marks that record as the last one.
                        if (typeBac.equals("BD")) {
                            Log.i("GLB", new String(BuffU));
                            Log.i("DecodeTrameEtendue", "recGatewayBab BD ");
                            bacD.setDate(donnee[1]);
                            bacD.setHeure(donnee[2]);
                            bacD.setTag(donnee[3]);
                            bacD.setPoids(donnee[4]);
                            bacD.setIbp(Integer.parseInt(donnee[5]));
                            bacD.setError(Integer.parseInt(donnee[6],16));
                            bacD.setCompteur(Integer.parseInt(donnee[7]));
                            bacG.setTheLast(false);
                            bacD.setTheLast(true);
                            bacGB.setTheLast(false);
                            bacBC.setTheLast(false);
                            infoCompteurBac.setCompteurBacDroit(Integer.parseInt(donnee[7]));
                            infoCompteurBac.setCompteurBacDroitSansPuce(Integer.parseInt(donnee[8]));
                            infoCompteurBac.setCompteurBacDroitBlacklist(Integer.parseInt(donnee[9]));
                            infoCompteurBac.setCumulPoidsBacDroit(Integer.parseInt(donnee[10]));
                        }
                        if (typeBac.equals("BG")) {
                            Log.i("DecodeTrameEtendue", "recGatewayBab BG ");

                            bacG.setDate(donnee[1]);
                            bacG.setHeure(donnee[2]);
                            bacG.setTag(donnee[3]);
                            bacG.setPoids(donnee[4]);
                            bacG.setIbp(Integer.parseInt(donnee[5]));
                            bacG.setError(Integer.parseInt(donnee[6],16));
                            bacG.setCompteur(Integer.parseInt(donnee[7]));
                            bacG.setTheLast(true);
                            bacD.setTheLast(false);
                            bacGB.setTheLast(false);
                            bacBC.setTheLast(false);
                            infoCompteurBac.setCompteurBacGauche(Integer.parseInt(donnee[7]));
                            infoCompteurBac.setCompteurBacGaucheSansPuce(Integer.parseInt(donnee[8]));
                            infoCompteurBac.setCompteurBacGaucheBlacklist(Integer.parseInt(donnee[9]));
                            infoCompteurBac.setCumulPoidsBacGauche(Integer.parseInt(donnee[10]));
                        }
                        if (typeBac.equals("GB")) {
                            Log.i("DecodeTrameEtendue", "recGatewayBab GB ");

                            bacGB.setDate(donnee[1]);
                            bacGB.setHeure(donnee[2]);
                            bacGB.setTag(donnee[3]);
                            bacGB.setPoids(donnee[4]);
                            bacGB.setIbp(Integer.parseInt(donnee[5]));
                            bacGB.setError(Integer.parseInt(donnee[6],16));
                            bacGB.setCompteur(Integer.parseInt(donnee[7]));
                            bacG.setTheLast(false);
                            bacD.setTheLast(false);
                            bacGB.setTheLast(true);
                            bacBC.setTheLast(false);
                            infoCompteurBac.setCompteurGrandBac(Integer.parseInt(donnee[7]));
                            infoCompteurBac.setCompteurGrandBacSansPuce(Integer.parseInt(donnee[8]));
                            infoCompteurBac.setCompteurGrandBacBlacklist(Integer.parseInt(donnee[9]));
                            infoCompteurBac.setCumulPoidsGrandBac(Integer.parseInt(donnee[10]));
                        }
                        if (typeBac.equals("BC")) {
                            Log.i("DecodeTrameEtendue", "recGatewayBab BC ");
                            bacBC.setDate(donnee[1]);
                            bacBC.setHeure(donnee[2]);
                            bacBC.setTag(donnee[3]);
                            bacBC.setPoids(donnee[4]);
                            bacBC.setIbp(Integer.parseInt(donnee[5]));
                            bacBC.setError(Integer.parseInt(donnee[6],16));
                            bacBC.setCompteur(Integer.parseInt(donnee[7]));
                            bacG.setTheLast(false);
                            bacD.setTheLast(false);
                            bacGB.setTheLast(false);
                            bacBC.setTheLast(true);
                            infoCompteurBac.setCompteurBacBicomp(Integer.parseInt(donnee[7]));
                            infoCompteurBac.setCompteurBacBicompSansPuce(Integer.parseInt(donnee[8]));
                            infoCompteurBac.setCompteurBacBicompBlacklist(Integer.parseInt(donnee[9]));
                            infoCompteurBac.setCumulPoidsBacBicomp(Integer.parseInt(donnee[10]));
                        }


                        // Bacs ignorés

                        if (typeBac.equals("BDI")) {
                            Log.i("DecodeTrameEtendue", "recGatewayBab BDI ");
                            bacD.setDateIgn(donnee[1]);
                            bacD.setHeureIgn(donnee[2]);
                            bacD.setTagIgn(donnee[3]);
                            bacD.setPoidsIgn(donnee[4]);
                            bacD.setIbpIgn(Integer.parseInt(donnee[5]));
                            bacD.setErrorIgn(Integer.parseInt(donnee[6],16));
                            bacD.setCompteurIgn(Integer.parseInt(donnee[7]));
                            bacG.setTheLast(false);
                            bacD.setTheLast(true);
                            bacGB.setTheLast(false);
                            bacBC.setTheLast(false);
                        }
                        if (typeBac.equals("BGI")) {
                            Log.i("DecodeTrameEtendue", "recGatewayBab BGI ");
                            bacG.setDateIgn(donnee[1]);
                            bacG.setHeureIgn(donnee[2]);
                            bacG.setTagIgn(donnee[3]);
                            bacG.setPoidsIgn(donnee[4]);
                            bacG.setIbpIgn(Integer.parseInt(donnee[5]));
                            bacG.setErrorIgn(Integer.parseInt(donnee[6],16));
                            bacG.setCompteurIgn(Integer.parseInt(donnee[7]));
                            bacG.setTheLast(true);
                            bacD.setTheLast(false);
                            bacGB.setTheLast(false);
                            bacBC.setTheLast(false);
                        }
                        if (typeBac.equals("GBI")) {
                            Log.i("DecodeTrameEtendue", "recGatewayBab GBI ");
                            bacGB.setDateIgn(donnee[1]);
                            bacGB.setHeureIgn(donnee[2]);
                            bacGB.setTagIgn(donnee[3]);
                            bacGB.setPoidsIgn(donnee[4]);
                            bacGB.setIbpIgn(Integer.parseInt(donnee[5]));
                            bacGB.setErrorIgn(Integer.parseInt(donnee[6],16));
                            bacGB.setCompteurIgn(Integer.parseInt(donnee[7]));
                            bacG.setTheLast(false);
                            bacD.setTheLast(false);
                            bacGB.setTheLast(true);
                            bacBC.setTheLast(false);
                        }
                        if (typeBac.equals("BCI")) {
                            Log.i("DecodeTrameEtendue", "recGatewayBab BCI ");
                            bacBC.setDateIgn(donnee[1]);
                            bacBC.setHeureIgn(donnee[2]);
                            bacBC.setTagIgn(donnee[3]);
                            bacBC.setPoidsIgn(donnee[4]);
                            bacBC.setIbpIgn(Integer.parseInt(donnee[5]));
                            bacBC.setErrorIgn(Integer.parseInt(donnee[6],16));
                            bacBC.setCompteurIgn(Integer.parseInt(donnee[7]));
                            bacG.setTheLast(false);
                            bacD.setTheLast(false);
                            bacGB.setTheLast(false);
                            bacBC.setTheLast(true);
                        }
                        // The listener and the counter event fire for every record with eight or
                        // more fields, whatever its type, including one that matched none of the
                        // branches above.
                        LOG.info("recGatewayBab");
                        if (onRecLeveeBacIdeaListener != null) {
                            onRecLeveeBacIdeaListener.OnRecLeveeBacIdea();
                        }
                        EventBus.getDefault().post(new onRecBabInfoCompteurs(infoCompteurBac));
                    }
                }
            } else {
                if ( BuffU[5] == 'B') {
                    LOG.info("debut traitement proto etendu trame C origine B");
                    String TypeMessage = listByteToString(subList(BuffU,6,2));
                    // Counter table of 16 decimal fields split on 0xFFFF. It holds four groups of
                    // four, for Gauche, Droit, GrandBac and Bicomp in that order; each group holds
                    // the plain counter, then SansPuce, Blacklist and CumulPoids.
                    if (TypeMessage.equals("IC")) {
                        LOG.info("debut recCompteurBab");
                        LOG.info("debut traitement proto etendu trame C origine B TypeMessage IC");
                        LOG.error("CMP bic = "+data);
                        boolean recCompteurBab = false;
                        String tab[] = data.split(Character.toString((char)0xffff));
                        // With fewer than 16 fields, nothing is stored or posted; fields beyond
                        // the sixteenth are ignored.
                        if (tab.length >= 16) {
                            infoCompteurBac.setCompteurBacGauche(Integer.parseInt(tab[0]));
                            infoCompteurBac.setCompteurBacGaucheSansPuce(Integer.parseInt(tab[1]));
                            infoCompteurBac.setCompteurBacGaucheBlacklist(Integer.parseInt(tab[2]));
                            infoCompteurBac.setCumulPoidsBacGauche(Integer.parseInt(tab[3]));
                            infoCompteurBac.setCompteurBacDroit(Integer.parseInt(tab[4]));
                            infoCompteurBac.setCompteurBacDroitSansPuce(Integer.parseInt(tab[5]));
                            infoCompteurBac.setCompteurBacDroitBlacklist(Integer.parseInt(tab[6]));
                            infoCompteurBac.setCumulPoidsBacDroit(Integer.parseInt(tab[7]));
                            infoCompteurBac.setCompteurGrandBac(Integer.parseInt(tab[8]));
                            infoCompteurBac.setCompteurGrandBacSansPuce(Integer.parseInt(tab[9]));
                            infoCompteurBac.setCompteurGrandBacBlacklist(Integer.parseInt(tab[10]));
                            infoCompteurBac.setCumulPoidsGrandBac(Integer.parseInt(tab[11]));
                            infoCompteurBac.setCompteurBacBicomp(Integer.parseInt(tab[12]));
                            infoCompteurBac.setCompteurBacBicompSansPuce(Integer.parseInt(tab[13]));
                            infoCompteurBac.setCompteurBacBicompBlacklist(Integer.parseInt(tab[14]));
                            infoCompteurBac.setCumulPoidsBacBicomp(Integer.parseInt(tab[15]));
                            recCompteurBab = true;
                        }
                        if (recCompteurBab) {
                            EventBus.getDefault().post(new onRecBabInfoCompteurs(infoCompteurBac));
                            LOG.info("recCompteurBab ok");
                        }
                        LOG.info("fin recCompteurBab");
                    }
                    else {
                        if (TypeMessage.equals("BC"))
                        {
                            // The data is split on commas. The first field is upper-cased and
                            // compared with four fixed identifiers to give an index from 0 to 3,
                            // or -1 when none matches. Here the index is only logged, and the
                            // second field is not read.
                            String tab[] = data.split(Character.toString((char)','));
                            if (tab.length >= 2) {
                                // 1) UId  2) code à barres
                                int CoteBac = -1;
                                switch ( tab[0].toUpperCase() ){
                                    case "0X10C10000" :
                                        CoteBac =0;
                                        break;
                                    case "0X10D10000" :
                                        CoteBac =1;
                                        break;
                                    case "0X10E10000" :
                                        CoteBac =2;
                                        break;
                                    case "0X11510000" :
                                        CoteBac =3;
                                        break;
                                    default:
                                        CoteBac =-1;
                                        break ;
                                }
                                switch ( CoteBac ){
                                    case 0 :
                                        LOG.error("DecoTrameEtendu BBC : 0X10C10000");
                                        break;
                                    case 1 :
                                        LOG.error("DecoTrameEtendu BBC : 0X10D10000");
                                        break;
                                    case 2 :
                                        LOG.error("DecoTrameEtendu BBC : 0X10E10000");
                                        break;
                                    case 3 :
                                        LOG.error("DecoTrameEtendu BBC : 0X11510000");
                                        break;
                                    default:
                                        LOG.error("DecoTrameEtendu BBC : CoteBab inconnu");
                                        break ;
                                }
                            }
                        }
                    }
                }
            }
        }
        String TypeMessage = "";
        if (typeMsg == 'B') {
            byte ss_typeMsg = BuffU[5];
            if (ss_typeMsg == 'I')
            {
                TypeMessage = listByteToString(subList(BuffU,6,2));
                // The status is two big-endian bytes at 8 and 9 (01 02 gives 258), passed to
                // onRecNbabStatusListener.
                if (TypeMessage.equals("BZ")) {
                    // BZ = Etat actuel du Nbab
                    int valeurBz = (BuffU[8] & 0xFF) * 256;
                    valeurBz += (BuffU[9] & 0xFF);
                    if (onRecNbabStatusListener != null) {
                        onRecNbabStatusListener.OnRecNbabStatus(valeurBz);
                    }
                }
            }
            if (ss_typeMsg == 'K')
            {
                TypeMessage = listByteToString(subList(BuffU,6,2));
                // The file arrives whole in this frame. Its size takes bytes 8 to 11, least
                // significant first (10 00 00 00 gives 16); the id follows at 12 and 13, then a
                // name length at 14, the name from 15, and the file data right after the name.
                if (TypeMessage.equals("TF"))  // Transfert Fichier
                {
                    // Réception Fichier

                    // Enregistrement les Details de la Trame
                    // Longueur
                    DetailInitTrans.NbrOctetFichier = (((((BuffU[11] & 0xFF) << 8) + (BuffU [10] & 0xFF)) << 8) + (BuffU[9] & 0xFF)) << 8;
                    DetailInitTrans.NbrOctetFichier += BuffU[8] & 0xFF;
                    // ID
                    DetailInitTrans.IdFichier = ((BuffU[13] & 0xFF) << 8) + (BuffU[12] & 0xFF);
                    // Nom fichier
                    int longnom = BuffU[14] & 0xFF;
                    String nomfichier = "";
                    for (k = 0; k < longnom; k++) {
                        nomfichier += (char) BuffU[k + 15];
                    }
                    // Copies NbrOctetFichier bytes from just after the name; this throws if the
                    // frame is shorter than the announced size.
                    byte[] DataFichier = new byte[DetailInitTrans.NbrOctetFichier];
                    System.arraycopy(BuffU, longnom + 15, DataFichier, 0, DetailInitTrans.NbrOctetFichier);

                    RandomAccessFile file;
                    try {
                        // The file is written only when repMt is set and the name, once resolved,
                        // stays inside repMt. Otherwise the data is dropped, but the
                        // end-of-transfer frame below is still sent.
                        if (!repMt.equals("") && isInFolder(repMt, nomfichier)) {
                            String filename = repMt + "/" + nomfichier;

                            File f = new File(filename);
                            // An existing file of the same name is deleted first, because writing
                            // with RandomAccessFile does not shorten the file, and a shorter new
                            // file would otherwise keep the old tail.
                            if (f.exists()) {
                                f.delete();
                            }
                            file = new RandomAccessFile(filename, "rw");
                            file.write(DataFichier, 0, DetailInitTrans.NbrOctetFichier);
                            file.close();
                            if (onRecFichierListener != null) {
                                onRecFichierListener.OnRecFichier(filename);
                            }
                        }
                        // Confirms the id with EncodeTransfertTermine inside a 'T' frame. An
                        // IOException in the steps above skips this confirmation.
                        SendData(TheEncodeur.EncodeTrameT(TheEncodeur.EncodeTransfertTermine(DetailInitTrans.IdFichier)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
        }
        if (typeMsg == 'b') {
            LOG.info("debut traitement trame proto etendu b");
            // Only origin 'I' is decoded. After the DT handling, every 'b' 'I' frame, whatever its
            // two-letter type, is answered with 'IOK' and its CRC bytes.
            if (BuffU[5] == 'I') {
                LOG.info("debut traitement proto etendu trame b origine I");
                TypeMessage = listByteToString(subList(BuffU,6,2));
                if (TypeMessage.equals("DT")) {
                    LOG.info("debut traitement proto etendu trame b origine I type message DT");
                    // The sub-message code at byte 8 selects the case. In every case below, the
                    // fields of the sub-message start at byte 10.
                    int subTypeMessage = BuffU[8] & 0xFF;
                    switch (subTypeMessage) {
                        case MSG_BTN_ENV:
                            LOG.error("debut traitement MSG_BTN_ENV");
                            // Date and time of the button event: day at 10, month at 11,
                            // big-endian year at 12 and 13, then hour, minute and second at 14 to
                            // 16. The button number is at 17, and two 16-bit values are at 18-19
                            // and 20-21.
                            mMsgEventEnv.setDay(BuffU[10]);
                            mMsgEventEnv.setMonth(BuffU[11]);
                            mMsgEventEnv.setYear((BuffU[12] & 0xFF) * 256 + (BuffU[13] & 0xFF));
                            mMsgEventEnv.setHour(BuffU[14]);
                            mMsgEventEnv.setMin(BuffU[15]);
                            mMsgEventEnv.setSec(BuffU[16]);
                            mMsgEventEnv.setNumBtn(BuffU[17]);
                            mMsgEventEnv.setCodCls(BuffU[18] * 256 + BuffU[19]);
                            mMsgEventEnv.setCodVal(BuffU[20] * 256 + BuffU[21]);
                            EventBus.getDefault().post(new onRecBabEventBBoutonEnv(mMsgEventEnv));
                            LOG.error("fin traitement MSG_BTN_ENV");
                            break;
                        case MSG_CAUSE_STOP_LC:
                            byte side = BuffU[10];
                            byte cause = BuffU[11];
                            LOG.error("MSG_CAUSE_STOP_LC: side= " + (int) side + ", cause=" + (int) cause);
                            EventBus.getDefault().post(new OnBlockedBacEvent(new BlockedBacInfo(side, cause)));
                            break;
                        case MSG_REPROG_BAB:
                            break;
                        case MSG_RAZ_CARD:
                            break;
                        case MSG_CHECKLIST:
                            LOG.error("fin traitement MSG_CHECKLIST");
                            // Any non-zero byte 10 means the checklist is running. A new
                            // NbabChecklisteInfo is posted each time, unlike the reused objects of
                            // the other cases.
                            isChecklistActive = (BuffU[10] != 0);
                            final NbabChecklisteInfo nbabChecklisteInfo = new NbabChecklisteInfo();
                            nbabChecklisteInfo.setStarted(isChecklistActive);
                            EventBus.getDefault().post(new onNbabChecklisteMsg(nbabChecklisteInfo));
                            LOG.error("MSG_CHECKLIST : ischlactive=" + isChecklistActive);
                            LOG.error("fin traitement MSG_CHECKLIST");


                            break;
                        case MSG_PME_FRAME0:
                            // BuffU[17] : longueur de la chaine du poids, BuffU[18] : cote ('1' = gauche)
                            LOG.error("debut traitement MSG_PME_FRAME0");
                            // The weight string runs from byte 20 up to, but not including, byte
                            // 18 + length, so it has length-2 characters. Example: a length of 5
                            // and the bytes "123" give 123, stored as 12.3.
                            byte longaval1 = BuffU[17];
                            // The side arrives as an ASCII digit: '1' gives 0, '2' gives 1 and '3'
                            // gives 2. Only values below 3 update a weight, but the event is
                            // posted in every case.
                            byte cote = (byte) (BuffU[18] - 49);
                            mMsgPesee_PME_F0.setCote(cote);
                            double poids = -1;
                            String strChaine = "";
                            if (mMsgPesee_PME_F0.getCote() < 3) {
                                try {
                                    strChaine = new String(Arrays.copyOfRange(BuffU, 20, 18 + longaval1));
                                    // A string that is not a number leaves poids at -1, so -0.1 is
                                    // stored for that side.
                                    poids = Long.parseLong(strChaine);
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                                poids /= 10.0f;
                                switch (mMsgPesee_PME_F0.getCote()) {
                                    case Pesee.CoteCaptPesee_Gauche:
                                        mMsgPesee_PME_F0.setF0PoidsG("" + poids);
                                        mMsgPesee_PME_F0.setFPoidsG("" + poids);
                                        break;
                                    case Pesee.CoteCaptPesee_Droit:
                                        mMsgPesee_PME_F0.setF0PoidsD("" + poids);
                                        mMsgPesee_PME_F0.setFPoidsD("" + poids);
                                        break;
                                    case Pesee.CoteCaptPesee_QuatreRoues:
                                        mMsgPesee_PME_F0.setF0PoidsA("" + poids);
                                        mMsgPesee_PME_F0.setFPoidsA("" + poids);
                                        break;
                                }
                            }
                            EventBus.getDefault().post(new onRec_PME_FRAME0_PeseeEvent(mMsgPesee_PME_F0));
                            LOG.error("fin traitement MSG_PME_FRAME0");
                            break;
                        // Same decoding as MSG_PME_FRAME0, into mMsgPesee_TGO_F0. No event is
                        // posted here; the value is only kept in the object.
                        case MSG_TGO_FRAME0:
                            LOG.error("debut traitement MSG_TGO_FRAME0");
                            cote = (byte) (BuffU[18] - 49);
                            mMsgPesee_TGO_F0.setCote(cote);
                            poids = -1;
                            strChaine = "";
                            if (mMsgPesee_TGO_F0.getCote() < 3) {
                                try {
                                    strChaine = new String(Arrays.copyOfRange(BuffU, 20, 18 + BuffU[17]));
                                    poids = Long.parseLong(strChaine);
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                                poids /= 10.0f;
                                switch (mMsgPesee_TGO_F0.getCote()) {
                                    case Pesee.CoteCaptPesee_Gauche:
                                        mMsgPesee_TGO_F0.setF0PoidsG("" + poids);
                                        mMsgPesee_TGO_F0.setFPoidsG("" + poids);
                                        break;
                                    case Pesee.CoteCaptPesee_Droit:
                                        mMsgPesee_TGO_F0.setF0PoidsD("" + poids);
                                        mMsgPesee_TGO_F0.setFPoidsD("" + poids);
                                        break;
                                    case Pesee.CoteCaptPesee_QuatreRoues:
                                        mMsgPesee_TGO_F0.setF0PoidsA("" + poids);
                                        mMsgPesee_TGO_F0.setFPoidsA("" + poids);
                                        break;
                                }
                            }
                            LOG.error("fin traitement MSG_TGO_FRAME0");
                            break;
                        // Same decoding again, into mMsgPesee_FCT_F0, also without posting an
                        // event.
                        case MSG_FCT_FRAME0:
                            LOG.error("debut traitement MSG_FCT_FRAME0");
                            longaval1 = BuffU[17];
                            cote = (byte) (BuffU[18] - 49);
                            mMsgPesee_FCT_F0.setCote(cote);
                            poids = -1;
                            strChaine = "";
                            if (mMsgPesee_FCT_F0.getCote() < 3) {
                                try {
                                    strChaine = new String(Arrays.copyOfRange(BuffU, 20, 18 + longaval1));
                                    poids = Long.parseLong(strChaine);
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                                poids /= 10.0f;
                                switch (mMsgPesee_FCT_F0.getCote()) {
                                    case Pesee.CoteCaptPesee_Gauche:
                                        mMsgPesee_FCT_F0.setF0PoidsG("" + poids);
                                        mMsgPesee_FCT_F0.setFPoidsG("" + poids);
                                        break;
                                    case Pesee.CoteCaptPesee_Droit:
                                        mMsgPesee_FCT_F0.setF0PoidsD("" + poids);
                                        mMsgPesee_FCT_F0.setFPoidsD("" + poids);
                                        break;
                                    case Pesee.CoteCaptPesee_QuatreRoues:
                                        mMsgPesee_FCT_F0.setF0PoidsA("" + poids);
                                        mMsgPesee_FCT_F0.setFPoidsA("" + poids);
                                        break;
                                }
                            }
                            LOG.error("fin traitement MSG_FCT_FRAME0");
                            break;
                        // Byte 11 is the peripheral id, and a record is filled and posted only
                        // when byte 12 or 13 is non-zero. Every id takes the type from 12, prog
                        // from 13 (low) and 14 (high), the version from 16 and 17 and the series
                        // from 18. Ids 2, 10, 11 and 12 also take setTypeBtnsBox from byte 21.
                        case MSG_DEV_DETAIL:
                            LOG.error("debut traitement MSG_DEV_DETAIL");
                            // BuffU[11] : identifiant du peripherique
                            if (BuffU[11] == 0) {
                                if ((BuffU[12] != 0) || (BuffU[13] != 0)) {
                                    mPeriphLecteurPuceGauche.setId(BuffU[11]);
                                    mPeriphLecteurPuceGauche.setType(BuffU[12]);
                                    mPeriphLecteurPuceGauche.setProg((BuffU[13] + (BuffU[14] << 8)));
                                    mPeriphLecteurPuceGauche.setVerHi(BuffU[16]);
                                    mPeriphLecteurPuceGauche.setVerLo(BuffU[17]);
                                    mPeriphLecteurPuceGauche.setSerie(BuffU[18]);
                                    mPeriphLecteurPuceGauche.setRenseigne(true);
                                    // PeriphStateEvent is an inner class, so each posted event
                                    // also keeps a reference to this Protomicronet.
                                    EventBus.getDefault().post(new PeriphStateEvent(mPeriphLecteurPuceGauche));
                                }
                            } else if (BuffU[11] == 1) {
                                if ((BuffU[12] != 0) || (BuffU[13] != 0)) {
                                    mPeriphLecteurPuceDroit.setId(BuffU[11]);
                                    mPeriphLecteurPuceDroit.setType(BuffU[12]);
                                    mPeriphLecteurPuceDroit.setProg((BuffU[13] + (BuffU[14] << 8)));
                                    mPeriphLecteurPuceDroit.setVerHi(BuffU[16]);
                                    mPeriphLecteurPuceDroit.setVerLo(BuffU[17]);
                                    mPeriphLecteurPuceDroit.setSerie(BuffU[18]);
                                    mPeriphLecteurPuceDroit.setRenseigne(true);
                                    EventBus.getDefault().post(new PeriphStateEvent(mPeriphLecteurPuceDroit));
                                }
                            } else if (BuffU[11] == 2) {
                                if ((BuffU[12] != 0) || (BuffU[13] != 0)) {
                                    mPeriphLecteurPucebicomp.setId(BuffU[11]);
                                    mPeriphLecteurPucebicomp.setType(BuffU[12]);
                                    mPeriphLecteurPucebicomp.setProg((BuffU[13] + (BuffU[14] << 8)));
                                    mPeriphLecteurPucebicomp.setVerHi(BuffU[16]);
                                    mPeriphLecteurPucebicomp.setVerLo(BuffU[17]);
                                    mPeriphLecteurPucebicomp.setSerie(BuffU[18]);
                                    mPeriphLecteurPucebicomp.setTypeBtnsBox(BuffU[21]);
                                    mPeriphLecteurPucebicomp.setRenseigne(true);
                                    EventBus.getDefault().post(new PeriphStateEvent(mPeriphLecteurPucebicomp));
                                }
                            } else if (BuffU[11] == 10) {
                                if ((BuffU[12] != 0) || (BuffU[13] != 0)) {
                                    mPeriphBoiteGauche.setId(BuffU[11]);
                                    mPeriphBoiteGauche.setType(BuffU[12]);
                                    mPeriphBoiteGauche.setProg((BuffU[13] + (BuffU[14] << 8)));
                                    mPeriphBoiteGauche.setVerHi(BuffU[16]);
                                    mPeriphBoiteGauche.setVerLo(BuffU[17]);
                                    mPeriphBoiteGauche.setSerie(BuffU[18]);
                                    mPeriphBoiteGauche.setTypeBtnsBox(BuffU[21]);
                                    mPeriphBoiteGauche.setRenseigne(true);
                                    EventBus.getDefault().post(new PeriphStateEvent(mPeriphBoiteGauche));
                                }
                            } else if (BuffU[11] == 11) {
                                if ((BuffU[12] != 0) || (BuffU[13] != 0)) {
                                    mPeriphBoiteDroiteCentre.setId(BuffU[11]);
                                    mPeriphBoiteDroiteCentre.setType(BuffU[12]);
                                    mPeriphBoiteDroiteCentre.setProg((BuffU[13] + (BuffU[14] << 8)));
                                    mPeriphBoiteDroiteCentre.setVerHi(BuffU[16]);
                                    mPeriphBoiteDroiteCentre.setVerLo(BuffU[17]);
                                    mPeriphBoiteDroiteCentre.setSerie(BuffU[18]);
                                    mPeriphBoiteDroiteCentre.setTypeBtnsBox(BuffU[21]);
                                    mPeriphBoiteDroiteCentre.setRenseigne(true);
                                    EventBus.getDefault().post(new PeriphStateEvent(mPeriphBoiteDroiteCentre));
                                }
                            } else if (BuffU[11] == 12) {
                                if ((BuffU[12] != 0) || (BuffU[13] != 0)) {
                                    mPeriphBoiteDroitebicomp.setId(BuffU[11]);
                                    mPeriphBoiteDroitebicomp.setType(BuffU[12]);
                                    mPeriphBoiteDroitebicomp.setProg((BuffU[13] + (BuffU[14] << 8)));
                                    mPeriphBoiteDroitebicomp.setVerHi(BuffU[16]);
                                    mPeriphBoiteDroitebicomp.setVerLo(BuffU[17]);
                                    mPeriphBoiteDroitebicomp.setSerie(BuffU[18]);
                                    mPeriphBoiteDroitebicomp.setTypeBtnsBox(BuffU[21]);
                                    mPeriphBoiteDroitebicomp.setRenseigne(true);
                                    EventBus.getDefault().post(new PeriphStateEvent(mPeriphBoiteDroitebicomp));
                                }
                            } else if (BuffU[11] == 20) {
                                if ((BuffU[12] != 0) || (BuffU[13] != 0)) {
                                    mPeriphIntfXX.setId(BuffU[11]);
                                    mPeriphIntfXX.setType(BuffU[12]);
                                    mPeriphIntfXX.setProg((BuffU[13] + (BuffU[14] << 8)));
                                    mPeriphIntfXX.setVerHi(BuffU[16]);
                                    mPeriphIntfXX.setVerLo(BuffU[17]);
                                    mPeriphIntfXX.setSerie(BuffU[18]);
                                    mPeriphIntfXX.setRenseigne(true);
                                    EventBus.getDefault().post(new PeriphStateEvent(mPeriphIntfXX));
                                }
                            } else if (BuffU[11] == 21) {
                                if ((BuffU[12] != 0) || (BuffU[13] != 0)) {
                                    mPeriphBBV6.setId(BuffU[11]);
                                    mPeriphBBV6.setType(BuffU[12]);
                                    mPeriphBBV6.setProg((BuffU[13] + (BuffU[14] << 8)));
                                    mPeriphBBV6.setVerHi(BuffU[16]);
                                    mPeriphBBV6.setVerLo(BuffU[17]);
                                    mPeriphBBV6.setSerie(BuffU[18]);
                                    mPeriphBBV6.setRenseigne(true);
                                    EventBus.getDefault().post(new PeriphStateEvent(mPeriphBBV6));
                                }
                            } else if (BuffU[11] == 22) {
                                if ((BuffU[12] != 0) || (BuffU[13] != 0)) {
                                    mPeriphBABE.setId(BuffU[11]);
                                    mPeriphBABE.setType(BuffU[12]);
                                    mPeriphBABE.setProg((BuffU[13] + (BuffU[14] << 8)));
                                    mPeriphBABE.setVerHi(BuffU[16]);
                                    mPeriphBABE.setVerLo(BuffU[17]);
                                    mPeriphBABE.setSerie(BuffU[18]);
                                    mPeriphBABE.setRenseigne(true);
                                    EventBus.getDefault().post(new PeriphStateEvent(mPeriphBABE));
                                }
                            }
                            LOG.error("fin traitement MSG_DEV_DETAIL");
                            break;
                        case MSG_TAG_INFO:
                            break;
                        case MSG_WDOG_PIC:
                            break;
                        case MSG_PME_FRAME1:
                            break;
                        case MSG_EVENT:
                            LOG.info("debut traitement MSG_EVENT");
                            LOG.info("debut traitement proto etendu trame b origine I type message DT Event");
                            // The event code is at 10 and the flags at 11. The 16-bit button map
                            // takes byte 12 as low byte and 13 as high byte; the date and time
                            // follow at 16 to 22.
                            byte cod1 = BuffU[10];
                            byte cod2 = BuffU[11];
                            int Boutons = BuffU[12] + (BuffU[13] << 8);
                            String year = "";
                            String month = "";
                            String day = "";
                            String hour = "";
                            String min = "";
                            String sec = "";
                            try {
                                byte dayByte = BuffU[16];
                                byte monthByte = BuffU[17];
                                int yearValue = (BuffU[18] & 0xFF) * 256 + (BuffU[19] & 0xFF);
                                byte hourByte = BuffU[20];
                                byte minByte = BuffU[21];
                                byte secByte = BuffU[22];
                                day = Byte.toString(dayByte);
                                month = Byte.toString(monthByte);
                                year = "" + yearValue;
                                hour = Byte.toString(hourByte);
                                min = Byte.toString(minByte);
                                sec = Byte.toString(secByte);
                            } catch (Exception eek) {
                                // trame trop courte : la date reste vide
                            }
                            // Every MSG_EVENT is posted as onRecMsgEventBab. Codes 52 and 53 also
                            // fill the shared BoiteBouton with side 0 or 1 and post onRecBabEvent.
                            mMsgEventBab.setMSG_EVENT_code(cod1);
                            mMsgEventBab.setMSG_EVENT_flags(cod2);
                            mMsgEventBab.setMSG_EVENT_info(Boutons);
                            EventBus.getDefault().post(new onRecMsgEventBab(mMsgEventBab));
                            boolean  recboutonPoids = false;
                            switch (cod1) {
                                case (52):
                                    mMsgEvent.setCote((byte) 0);
                                    mMsgEvent.setBoutons(Boutons);
                                    mMsgEvent.setDay(day);
                                    mMsgEvent.setMonth(month);
                                    mMsgEvent.setYear(year);
                                    mMsgEvent.setHour(hour);
                                    mMsgEvent.setMin(min);
                                    mMsgEvent.setSec(sec);
                                    recboutonPoids = true;
                                    break;
                                case (53):
                                    mMsgEvent.setCote((byte) 1);
                                    mMsgEvent.setBoutons(Boutons);
                                    mMsgEvent.setDay(day);
                                    mMsgEvent.setMonth(month);
                                    mMsgEvent.setYear(year);
                                    mMsgEvent.setHour(hour);
                                    mMsgEvent.setMin(min);
                                    mMsgEvent.setSec(sec);
                                    recboutonPoids = true;
                                    break;
                            }
                            if (recboutonPoids) {
                                EventBus.getDefault().post(new onRecBabEvent(mMsgEvent));
                            }
                            LOG.info("fin traitement MSG_EVENT");
                            break;

                        case MSG_STSKP:
                            LOG.error("debut traitement MSG_STSKP");
                            // Byte 10 is a bitmask: bits 0 to 5 give SkpB1 to SkpB6, so 0x05 sets
                            // SkpB1 and SkpB3 and clears the others. It also overwrites the button
                            // number in the object that MSG_BTN_ENV fills, since both cases share
                            // mMsgEventEnv.
                            mMsgEventEnv.setNumBtn(BuffU[10]);
                            if ((mMsgEventEnv.getNumBtn() & 1) != 0) {
                                Log.e("onRecBabEventBBoutonEnv", "btnEnv 1 actif");
                                mMsgEventEnv.setSkpB1(true);
                            } else {
                                mMsgEventEnv.setSkpB1(false);
                            }
                            if ((mMsgEventEnv.getNumBtn() & 2) != 0) {
                                Log.e("onRecBabEventBBoutonEnv", "btnEnv 2 actif");
                                mMsgEventEnv.setSkpB2(true);
                            } else {
                                mMsgEventEnv.setSkpB2(false);
                            }
                            if ((mMsgEventEnv.getNumBtn() & 4) != 0) {
                                Log.e("onRecBabEventBBoutonEnv", "btnEnv 3 actif");
                                mMsgEventEnv.setSkpB3(true);
                            } else {
                                mMsgEventEnv.setSkpB3(false);
                            }
                            if ((mMsgEventEnv.getNumBtn() & 8) != 0) {
                                Log.e("onRecBabEventBBoutonEnv", "btnEnv 4 actif");
                                mMsgEventEnv.setSkpB4(true);
                            } else {
                                mMsgEventEnv.setSkpB4(false);
                            }
                            if ((mMsgEventEnv.getNumBtn() & 16) != 0) {
                                Log.e("onRecBabEventBBoutonEnv", "btnEnv 5 actif");
                                mMsgEventEnv.setSkpB5(true);
                            } else {
                                mMsgEventEnv.setSkpB5(false);
                            }
                            if ((mMsgEventEnv.getNumBtn() & 32) != 0) {
                                Log.e("onRecBabEventBBoutonEnv", "btnEnv 6 actif");
                                mMsgEventEnv.setSkpB6(true);
                            } else {
                                mMsgEventEnv.setSkpB6(false);
                            }
                            EventBus.getDefault().post(new onRecBabEventBBoutonEnv(mMsgEventEnv));
                            LOG.error("fin traitement MSG_STSKP");

                            break;

                        case MSG_TGO_PBSEQ0:
                            break;
                        case MSG_TGO_PBSEQ1:
                            break;
                        case MSG_TAG_GOT:
                            // Tag detecté
                            LOG.info("debut traitement MSG_TAG_GOT");
                            // The side is at 10, the error at 11 and the tag length at 12, with
                            // the tag bytes from 13. The tag bytes are turned into lowercase hex:
                            // 0A FF gives "0aff".
                            mTagInfo.setGot(true);
                            mTagInfo.setCote(BuffU[10]);
                            mTagInfo.setErr(BuffU[11]);
                            mTagInfo.setTagLen(BuffU[12]);
                            mTagInfo.setTag(byteArrayToHexString(subList(BuffU, 13, mTagInfo.getTagLen() & 0xff)));
                            // Only the text and colour of the side that read the tag change; the
                            // other sides keep what earlier frames left in the shared mTagInfo. A
                            // failed read shows the error number in brackets, for example "(3)".
                            if (mTagInfo.getCote() == TagInfo.CoteBac_Gauche) {

                                if ((!"".equals(mTagInfo.getTag())) && (mTagInfo.getErr() == 0)) {
                                    mTagInfo.setTxtTag1(mTagInfo.getTag());
                                    mTagInfo.setColTag1("00FF00");
                                } else {
                                    mTagInfo.setTxtTag1("(" + mTagInfo.getErr() + ")");
                                }
                            }
                            if (mTagInfo.getCote() == TagInfo.CoteBac_Droit) {
                                if ((!"".equals(mTagInfo.getTag())) && (mTagInfo.getErr() == 0)) {
                                    mTagInfo.setTxtTag2(mTagInfo.getTag());
                                    mTagInfo.setColTag2("00FF00");
                                } else {
                                    mTagInfo.setTxtTag2("(" + mTagInfo.getErr() + ")");
                                }
                            }
                            if (mTagInfo.getCote() == TagInfo.CoteBac_QuatreRoues) {
                                if ((!"".equals(mTagInfo.getTag())) && (mTagInfo.getErr() == 0)) {
                                    mTagInfo.setTxtTag3(mTagInfo.getTag());
                                    mTagInfo.setColTag3("00FF00");
                                } else {
                                    mTagInfo.setTxtTag3("(" + mTagInfo.getErr() + ")");
                                }
                            }
                            EventBus.getDefault().post(new onRecTagInfo(mTagInfo));
                            LOG.error("MSG_TAG_GOT tag = "+ mTagInfo.getTag());
                            LOG.info("fin traitement MSG_TAG_GOT");
                            break;
                        case MSG_ST_TAGS:
                            LOG.info("debut traitement MSG_ST_TAGS");
                            // A fresh TagInfo carrying only the state byte at 10 is posted, so the
                            // shared mTagInfo is not touched.
                            TagInfo tagInfo = new TagInfo();
                            tagInfo.setEtat(BuffU[10]);
                            EventBus.getDefault().post(new onRecTagState(tagInfo));
                            LOG.info("fin traitement MSG_ST_TAGS");
                            break;
                        case MSG_PB_SW:
                            break;
                        case MSG_BASCULE:
                            break;
                        case MSG_TGO_VERS:
                            break;
                        case MSG_PESEE_GLB:
                            break;
                        case RSP_QUERY_MEMO:
                            break;
                        case RSP_WRBUF:
                            break;
                        case RSP_SET_BTN:
                            break;
                        case RSP_GETSET_PRM:
                            break;
                        case RSP_TX_TAG:
                            LOG.error("debut traitement RSP_TX_TAG");
                            // Byte 12 is the reply letter: 'T' and '1' are logged, and any other
                            // value is ignored. A second reply byte is read into rep2 only when
                            // byte 11 is greater than 1.
                            byte rep1 = BuffU[12];
                            if ( BuffU[11] > 1 ) {
                                byte rep2 = BuffU[13];
                            }
                            if ( rep1 =='T' ) {
                                LOG.error("traitement RSP_TX_TAG : time out");
                            } else if ( rep1 =='1' ) {
                                LOG.error("traitement RSP_TX_TAG : data=1 : cmd OK" );
                            }
                            LOG.error("fin traitement RSP_TX_TAG");
                            break;
                        case MSG_TGO_FRAME1:
                            break;
                        case MSG_HELLO:
                            LOG.info("debut traitement MSG_HELLO");
                            // The six NID bytes at 10 to 15 are written into the array the hello
                            // object already holds; that array is allocated on first use.
                            if ( mMsgHelloInfo.getNID() == null){
                                mMsgHelloInfo.setNID(new byte[6]);
                            }
                            byte[] nid = mMsgHelloInfo.getNID();
                            nid[0] = BuffU[10];
                            nid[1] = BuffU[11];
                            nid[2] = BuffU[12];
                            nid[3] = BuffU[13];
                            nid[4] = BuffU[14];
                            nid[5] = BuffU[15];
                            mMsgHelloInfo.setNID(nid);
                            // ISO-8859-1 maps each byte to one char, so the 14 bytes from 16
                            // always give a 14-char string, and the 2 bytes from 30 a 2-char
                            // string.
                            mMsgHelloInfo.setPrg(new String(BuffU, 16, 14, Charset.forName("ISO-8859-1")));
                            mMsgHelloInfo.setLng(new String(BuffU, 30, 2, Charset.forName("ISO-8859-1")));
                            // The camera code is big-endian at 32 and 33. One byte each follows
                            // for type, reset cause, error log, structure level, flags, reset
                            // count and the two version bytes, up to 41. Bytes 42 to 45 form the
                            // CRC32, with 42 as its lowest byte.
                            mMsgHelloInfo.setCodeCam((BuffU[32] & 0xFF) * 256 + (BuffU[33] & 0xFF));
                            mMsgHelloInfo.setTypCam(BuffU[34]);
                            mMsgHelloInfo.setResetCause(BuffU[35]);
                            mMsgHelloInfo.setErrorLog(BuffU[36]);
                            mMsgHelloInfo.setStructLevel(BuffU[37]);
                            mMsgHelloInfo.setFlags(BuffU[38]);
                            mMsgHelloInfo.setCptReset(BuffU[39]);
                            mMsgHelloInfo.setVerHi(BuffU[40]);

                            mMsgHelloInfo.setVerLo(BuffU[41]);
                            mMsgHelloInfo.setCrc32(BuffU[42] + (BuffU[43] << 8) + (BuffU[44] << 16) + (BuffU[45] << 24));
                            EventBus.getDefault().post(new onRecMsgHelloBab(mMsgHelloInfo));
                            LOG.info("fin traitement MSG_HELLO");

                            break;
                        case MSG_LEVEE_BAC:
                            LOG.info("debut traitement MSG_LEVEE_BAC");
                            // BuffU[3] is the low byte of the two-byte length field, so this
                            // compares the declared length with the two layouts decoded here, 131
                            // and 120. Any other length skips decoding and posting, but the frame
                            // is still acknowledged after the switch.
                            mLeveeBac.setLgTrame(BuffU[3]);
                            if( (mLeveeBac.getLgTrame()& 0xFF) == 131 ){
                                LOG.info("debut traitement proto etendu trame b origine I type message DT LeveeBac lg=131");
                                mLeveeBac.setDateHeureReceptionLevee(new Date());
                                mLeveeBac.setCote(BuffU[10]);
                                // Lift number: bytes 11-12 give the low 16 bits and 13-14 the high
                                // 16 bits, each pair big-endian. Example: 00 05 00 01 gives 5 +
                                // 65536 = 65541.
                                mLeveeBac.setNLevee(BigInteger.valueOf((BuffU[11] & 0xFF) * 256 + (BuffU[12] & 0xFF) + (BuffU[13] & 0xFF) * 16777216 + (BuffU[14] & 0xFF) * 65536));
                                mLeveeBac.setFlags1(((BuffU[15] & 0xFF) << 8) + (BuffU[16] & 0xFF));
                                mLeveeBac.setFlags2(((BuffU[17] & 0xFF) << 8) + (BuffU[18] & 0xFF));
                                mLeveeBac.setFlags3(((BuffU[19] & 0xFF) << 8) + (BuffU[20] & 0xFF));
                                mLeveeBac.setFlagsPesee(((BuffU[61] & 0xFF) << 8) + (BuffU[62] & 0xFF));
                                mLeveeBac.setNet((((BuffU[47] & 0xFF) << 8) + (BuffU[48] & 0xFF)));
                                mLeveeBac.setTagLen(BuffU[22]);
                                // The 131-byte layout stores the length found at 22 but always
                                // takes 16 tag bytes from 23. The 120-byte layout uses that length
                                // for the tag.
                                mLeveeBac.setTag(byteArrayToHexString(subList(BuffU, 23, 16)));
                                mLeveeBac.setCaisson(BuffU[39]);
                                mLeveeBac.setTournee(((BuffU[42] & 0xFF) << 8) + (BuffU[43] & 0xFF));
                                mLeveeBac.setTagType(BuffU[45]);
                                mLeveeBac.setInfoLen(BuffU[46]);
                                mLeveeBac.setBrut((((BuffU[112] & 0xFF) << 8) + (BuffU[113] & 0xFF)));
                                mLeveeBac.setTare((((BuffU[114] & 0xFF) << 8) + (BuffU[115] & 0xFF)));
                                mLeveeBac.setNbInf(BuffU[60]);

                                // The 44 bytes from 64 up to 107 are handed over as a stream, for
                                // the info entries counted by NbInf at 60.
                                ByteArrayInputStream in = new ByteArrayInputStream(BuffU, 64, 44);
                                mLeveeBac.setStreamInfos(in);
                            } else if ((mLeveeBac.getLgTrame()& 0xFF) == 120) {
                                LOG.info("debut traitement proto etendu trame b origine I type message DT LeveeBac lg=120");
                                mLeveeBac.setDateHeureReceptionLevee(new Date());
                                mLeveeBac.setCote(BuffU[10]);
                                mLeveeBac.setNLevee(BigInteger.valueOf((BuffU[11] & 0xFF) * 256 + (BuffU[12] & 0xFF) + (BuffU[13] & 0xFF) * 16777216 + (BuffU[14] & 0xFF) * 65536));
                                mLeveeBac.setFlags1(((BuffU[15] & 0xFF) << 8) + (BuffU[16] & 0xFF));
                                mLeveeBac.setFlags2(((BuffU[17] & 0xFF) << 8) + (BuffU[18] & 0xFF));
                                mLeveeBac.setFlags3(((BuffU[19] & 0xFF) << 8) + (BuffU[20] & 0xFF));
                                mLeveeBac.setFlagsPesee(((BuffU[61] & 0xFF) << 8) + (BuffU[62] & 0xFF));
                                mLeveeBac.setNet((((BuffU[47] & 0xFF) << 8) + (BuffU[48] & 0xFF)));
                                mLeveeBac.setTagLen(BuffU[22]);
                                mLeveeBac.setTag(byteArrayToHexString(subList(BuffU, 23, BuffU[22] & 0xFF)));
                                mLeveeBac.setCaisson((BuffU[39]));
                                mLeveeBac.setTournee(((BuffU[42] & 0xFF) << 8) + (BuffU[43] & 0xFF));
                                mLeveeBac.setTagType((BuffU[45]));
                                mLeveeBac.setInfoLen((BuffU[46]));
                                mLeveeBac.setBrut((((BuffU[112] & 0xFF) << 8) + (BuffU[113] & 0xFF)));
                                mLeveeBac.setTare((((BuffU[114] & 0xFF) << 8) + (BuffU[115] & 0xFF)));
                                mLeveeBac.setNbInf((BuffU[60]));

                                ByteArrayInputStream in = new ByteArrayInputStream(BuffU, 64, 44);
                                mLeveeBac.setStreamInfos(in);

                            } else {
                                Log.i("MSG_LEVEE_BAC", "decode leveebac recu mais longueur pas connu donc pas de decodage");
                                break;
                            }
                            // Common to both layouts: the button map at 108-109, and the recording
                            // date and time at 49 to 55, with the year big-endian at 51-52.
                            mLeveeBac.setBtnMap((((BuffU[108] & 0xFF) << 8) + (BuffU[109] & 0xFF)));
                            try{
                                mLeveeBac.setDayEnrLeveeBab(Byte.toString(BuffU[49]));
                                mLeveeBac.setMonthEnrLeveeBab(Byte.toString(BuffU[50]));
                                mLeveeBac.setYearEnrLeveeBab(BigInteger.valueOf((BuffU[51] & 0xFF) * 256 + (BuffU[52] & 0xFF)).toString());
                                mLeveeBac.setHourEnrLeveeBab(Byte.toString(BuffU[53]));
                                mLeveeBac.setMinEnrLeveeBab(Byte.toString(BuffU[54]));
                                mLeveeBac.setSecEnrLeveeBab(Byte.toString(BuffU[55]));
                            } catch (Exception ek){

                                LOG.error("decode dateHeure leveebac tag=:"+ mLeveeBac.getTag()+";err="+ek.getMessage());
                            }

                            LOG.error("LeveeBac Tag Brut =: " + mLeveeBac.getTag());
                            LOG.error("LeveeBac Tag num Fondeur=: " + mLeveeBac.getTagFondeur());
                            EventBus.getDefault().post(new onRecNewLeveeBac(mLeveeBac));
                            LOG.error("fin traitement MSG_LEVEE_BAC");
                            break;
                        case MSG_ST_PESEE:
                            // The weighing state only updates the shared lift object; no event is
                            // posted.
                            mLeveeBac.setEtat(BuffU[10]);
                            break;
                        case MSG_ST_TARGO:
                            break;

                        case MSG_GPS:
                            break;
                        case MSG_ST_MEMO:
                            break;
                        case MSG_ST_IO:
                            LOG.info("debut traitement MSG_ST_IO");

                            // Byte 11 is the cycle state. Bytes 12 and 13 are the inputs and byte
                            // 15 the lamps of G0; 16 and 17 are the G1 buttons, with lamps in 18
                            // and 19; 20 and 21 are the G2 keys; 25 holds the G3 buttons and 27
                            // its lamps. The group objects are changed in place, then stored back.
                            mStIObab.setEtatCycle(BuffU[11]);

                            Motherboard_IO_G0 ioG0 = mStIObab.getIoG0();
                            ioG0.setBtn1G( (BuffU[13] & 0b00000001) != 0 ); // Bouton gauche 1
                            ioG0.setBtn2G( (BuffU[13] & 0b00000010) != 0 ); // Bouton gauche 2
                            ioG0.setBtn3G( (BuffU[13] & 0b00000100) != 0 ); // Bouton gauche 3
                            ioG0.setBacG( (BuffU[13] & 0b00001000) != 0 ); // Bac gauche
                            ioG0.setBtn1D( (BuffU[13] & 0b00010000) != 0 ); // Bouton droit 1
                            ioG0.setBtn2D( (BuffU[13] & 0b00100000) != 0 ); // Bouton droit 2
                            ioG0.setBtn3D( (BuffU[13] & 0b01000000) != 0 ); // Bouton droit 3
                            ioG0.setBacD( (BuffU[13] & 0b10000000) != 0 ); // Bac droit

                            // Bits 2, 3 and 4 of byte 12 each feed two setters, so the two flags
                            // of each pair always hold the same value.
                            ioG0.setBac4R(( BuffU[12] & 0b00000001 ) != 0 );
                            ioG0.setBacAutre(( BuffU[12] & 0b00000010 ) != 0 );
                            ioG0.setPointHautGauche(( BuffU[12] & 0b00000100 ) != 0 );
                            ioG0.setPointHautUnique(( BuffU[12] & 0b00000100 ) != 0 );
                            ioG0.setPointHautDroit(( BuffU[12] & 0b00001000 ) != 0 );
                            ioG0.setPointeDiamantActive(( BuffU[12] & 0b00001000 ) != 0 );
                            ioG0.setMarcheArriere(( BuffU[12] & 0b00010000 ) != 0 );
                            ioG0.setPinceVerrouille(( BuffU[12] & 0b00010000 ) != 0 );

                            ioG0.setVoyVG( (BuffU[15] & 0b00000001) != 0 ); // Voyant vert gauche
                            ioG0.setVoyOG( (BuffU[15] & 0b00000010) != 0 ); // Voyant orange gauche
                            ioG0.setVoyRG( (BuffU[15] & 0b00000100) != 0 ); // Voyant rouge gauche
                            ioG0.setStopBacG( (BuffU[15] & 0b00001000) != 0 ); // Sécurité bac gauche
                            ioG0.setVoyVD( (BuffU[15] & 0b00010000) != 0 ); // Voyant vert droit
                            ioG0.setVoyOD( (BuffU[15] & 0b00100000) != 0 ); // Voyant orange droit
                            ioG0.setVoyRD( (BuffU[15] & 0b01000000) != 0 ); // Voyant rouge droit
                            ioG0.setStopBacD( (BuffU[15] & 0b10000000) != 0 ); // Sécurité bac droit

                            mStIObab.setIoG0(ioG0);

                            BoiteBouton_IO_G1 ioG1 = mStIObab.getIoG1();
                            ioG1.setBtn1D ( (BuffU[16] & 0b00000001) != 0 ); // Bouton droit 1
                            ioG1.setBtn2D ( (BuffU[16] & 0b00000010) != 0 ); // Bouton droit 2
                            ioG1.setBtn3D ( (BuffU[16] & 0b00000100) != 0 ); // Bouton droit 3
                            ioG1.setBtn4D ( (BuffU[16] & 0b00001000) != 0 ); // Bouton droit 4
                            ioG1.setBtn5D ( (BuffU[16] & 0b00010000) != 0 ); // Bouton droit 5
                            ioG1.setBtn6D ( (BuffU[16] & 0b00100000) != 0 ); // Bouton droit 6
                            ioG1.setBtn7D ( (BuffU[16] & 0b01000000) != 0 ); // Bouton droit 7
                            ioG1.setBtn8D ( (BuffU[16] & 0b10000000) != 0 ); // Bouton droit 8
                            ioG1.setBtn1G ( (BuffU[17] & 0b00000001) != 0 ); // Bouton gauche 1
                            ioG1.setBtn2G ( (BuffU[17] & 0b00000010) != 0 ); // Bouton gauche 2
                            ioG1.setBtn3G ( (BuffU[17] & 0b00000100) != 0 ); // Bouton gauche 3
                            ioG1.setBtn4G ( (BuffU[17] & 0b00001000) != 0 ); // Bouton gauche 4
                            ioG1.setBtn5G ( (BuffU[17] & 0b00010000) != 0 ); // Bouton gauche 5
                            ioG1.setBtn6G ( (BuffU[17] & 0b00100000) != 0 ); // Bouton gauche 6
                            ioG1.setBtn7G ( (BuffU[17] & 0b01000000) != 0 ); // Bouton gauche 7
                            ioG1.setBtn8G ( (BuffU[17] & 0b10000000) != 0 ); // Bouton gauche 8
                            // In G1 and G3, bit 0 is the red lamp, bit 1 orange and bit 2 green,
                            // the reverse of G0, where green comes first.
                            ioG1.setVoyRD ( (BuffU[18] & 0b00000001) != 0 );
                            ioG1.setVoyOD ( (BuffU[18] & 0b00000010) != 0 );
                            ioG1.setVoyVD ( (BuffU[18] & 0b00000100) != 0 );
                            ioG1.setVoyRG ( (BuffU[19] & 0b00000001) != 0 );
                            ioG1.setVoyOG ( (BuffU[19] & 0b00000010) != 0 );
                            ioG1.setVoyVG ( (BuffU[19] & 0b00000100) != 0 );

                            mStIObab.setIoG1(ioG1);

                            CleBoiteInputG2 inG2 = mStIObab.getInG2();
                            inG2.setCle1G( (BuffU[21] & 0b00000001) != 0 ); // Cle gauche 1
                            inG2.setCle2G( (BuffU[21] & 0b00000010) != 0 ); // Cle gauche 2
                            inG2.setCle3G( (BuffU[21] & 0b00000100) != 0 ); // Cle gauche 3
                            inG2.setCle1D( (BuffU[20] & 0b00000001) != 0 ); // Cle droit 1
                            inG2.setCle2D( (BuffU[20] & 0b00000010) != 0 ); // Cle droit 2
                            inG2.setCle3D( (BuffU[20] & 0b00000100) != 0 ); // Cle droit 3
                            mStIObab.setInG2(inG2);

                            Bicomp_IO_G3 ioG3 = mStIObab.getIoG3();
                            ioG3.setBtn1( (BuffU[25] & 0b00000001) != 0 ); // Bouton 1
                            ioG3.setBtn2( (BuffU[25] & 0b00000010) != 0 ); // Bouton 2
                            ioG3.setBtn3( (BuffU[25] & 0b00000100) != 0 ); // Bouton 3
                            ioG3.setBtn4( (BuffU[25] & 0b00001000) != 0 ); // Bouton 4
                            ioG3.setBtn5( (BuffU[25] & 0b00010000) != 0 ); // Bouton 5
                            ioG3.setBtn6( (BuffU[25] & 0b00100000) != 0 ); // Bouton 6
                            ioG3.setBtn7( (BuffU[25] & 0b01000000) != 0 ); // Bouton 7
                            ioG3.setBtn8( (BuffU[25] & 0b10000000) != 0 ); // Bouton 8
                            ioG3.setVoyR( (BuffU[27] & 0b00000001) != 0 );
                            ioG3.setVoyO( (BuffU[27] & 0b00000010) != 0 );
                            ioG3.setVoyV( (BuffU[27] & 0b00000100) != 0 );
                            mStIObab.setIoG3(ioG3);

                            EventBus.getDefault().post(new onRecBabStio(mStIObab));
                            LOG.info("fin traitement MSG_ST_IO");
                            break;
                        case MSG_RDTAG_EQP:
                            break;
                        case MSG_RDTAG_VERS:
                            LOG.info("debut traitement MSG_RDTAG_VERS");
                            // lecteur gauche
                            if ( BuffU[10] !=00)
                            {
                                // Three 6-byte blocks start at 10, 16 and 22. When a block's first
                                // byte is non-zero, its last byte, at 15, 21 or 27, gives that
                                // reader's address. Only the third reader is also marked with
                                // setAdrRenseigne.
                                mPeriphLecteurPuceGauche.setAdr(BuffU[15]);
                            }
                            // lecteur droit
                            if ( BuffU[16] !=00)
                            {
                                mPeriphLecteurPuceDroit.setAdr(BuffU[21]);
                            }
                            // lecteur bicomp
                            if ( BuffU[22] !=00)
                            {
                                mPeriphLecteurPucebicomp.setAdr(BuffU[27]);
                                mPeriphLecteurPucebicomp.setAdrRenseigne(true);
                            }
                            LOG.info("fin traitement MSG_RDTAG_VERS");

                            break;
                        default:
                            break;
                    }
                }
                LOG.info("avant envoie ack proto etendu ");
                // Echoes the two CRC bytes found three and two places from the end, as sendAck
                // does.
                SendTrameEtendue('B', "IOK", new byte[]{BuffU[BuffU.length-3],BuffU[BuffU.length-2]});
                LOG.info("apres envoie ack proto etendu ");
            }
        }
        if (typeMsg == 'x' && BuffU[5] == 'I') {
            LOG.info("debut traitement trame proto etendu x origine I");
            TypeMessage = listByteToString(subList(BuffU,6,2));

            // Each XML type is written to a fixed file name in pathNbabConfigFile and reported
            // with the saved flag. The 'IOK' reply follows in all three cases: after the try for
            // PM, and in a finally block for BL and CB.
            if (TypeMessage.equals("PM")){ //recuperation fichier params
                LOG.info("debut traitement trame proto etendu x origine IPM");
                try {
                    Log.i("ProtomicronetNbabP", "Avant traitement xml param nbab");
                    boolean saved = saveXmlFile(pathNbabConfigFile + "/ParamNbab.xml", BuffU, 8, toto);
                    ConfigFileState configFileState = new ConfigFileState();
                    configFileState.setReceived(saved);
                    EventBus.getDefault().post(new onConfigFileReceived(configFileState));
                    Log.i("ProtomicronetNbabP", "apres traitement xml param nbab");
                } catch (Exception ek) {
                    Log.e("ProtomicronetNbabP", "erreur traitement xml param nbab :"+ek.getMessage());
                }
                SendTrameEtendue('B', "IOK", new byte[]{BuffU[BuffU.length-3],BuffU[BuffU.length-2]});
                LOG.error("fin traitement trame proto  etendu x origine IPM");
            }
            if (TypeMessage.equals ( "BL")) //recuperation fichier blacklist
            {
                Log.i("ProtomicronetNbabBL", "Avant traitement xml blackliste k3");
                try
                {
                    boolean saved = saveXmlFile(pathNbabConfigFile + "/blacklist.xml", BuffU, 8, toto);
                    ConfigFileState configFileState = new ConfigFileState();
                    configFileState.setReceived(saved);
                    EventBus.getDefault().post(new onBlacklistFileReceived(configFileState));
                    Log.i("ProtomicronetNbabBL", "apres traitement xml blackliste k3");
                } catch (Exception ek) {
                    Log.e("ProtomicronetNbabBL", "erreur traitement xml blackliste k3 :"+ek.getMessage());
                } finally
                {
                    SendTrameEtendue('B', "IOK", new byte[]{BuffU[BuffU.length-3],BuffU[BuffU.length-2]});
                }
                LOG.error("fin traitement trame proto  etendu x origine IBL");
            }
            if (TypeMessage.equals( "CB"))    //recuperation fichier de configuration des boutons des boites a boutons
            {
                Log.i("ProtomicronetNbabCB", "Avant traitement xml config bouton nbab");
                try
                {
                    boolean saved = saveXmlFile(pathNbabConfigFile + "/ConfigBtn.xml", BuffU, 8, toto);
                    ConfigFileState configBoutonFileState = new ConfigFileState();
                    configBoutonFileState.setReceived(saved);
                    EventBus.getDefault().post(new onConfigBoutonFileReceived(configBoutonFileState));
                    Log.i("ProtomicronetNbabCB", "apres traitement xml  config bouton nbab");
                }
                catch (Exception ek)
                {
                    Log.e("ProtomicronetNbabCB", "erreur traitement xml  config bouton nbab :"+ek.getMessage());
                }
                finally
                {
                    SendTrameEtendue('B', "IOK", new byte[]{BuffU[BuffU.length-3],BuffU[BuffU.length-2]});
                }
                LOG.error("fin traitement trame proto  etendu x origine ICB");
            }
        }
        LOG.info("fin traitement trame proto etendu");
    }

    /**
     * Handles the payload of a protocol-0 'T' frame: byte 0 picks the family ('T', 'V', 'S', 'C',
     * 'I' or 'F') and byte 1 the action. Most multi-byte fields here are little-endian, least
     * significant byte first.
     */
    public void TraiteTrameT(byte[] BuffU) {
        int CodeTrame = BuffU[0] & 0xff;
        int nbr;
        Log.i("ProtoMicronet", "TraiteTrameT CodeTrame =" + CodeTrame);
        if (CodeTrame == 'T')    // Trame Synapse Fichier
        {
            // MISE A DISPOSITION FICHIER (OU REINIT TRANSFERT)
            if ((BuffU[1] == 'I') || (BuffU[1] == 'J'))    // MISE A DISPOSITION FICHIER 'I' et REINIT TRANSFERT 'J'
            {
                // Starting or restarting a transfer sets dateheure to Long.MAX_VALUE and zeroes
                // the count of packet requests.
                LastDemPacketEnv.dateheure = Long.MAX_VALUE;// met à infini la date de dernière demande de paquet
                NbEssaisDemandePaquetFichier = 0; // Init le Nb d'essais de demandes de paquet
                // Enregistrement les Details de la Trame
                // Longueur
                DetailInitTrans.NbrOctetFichier = (((((BuffU[5] & 0xFF) << 8) + (BuffU[4] & 0xFF)) << 8) + (BuffU[3] & 0xFF)) << 8;
                // With the line above, the size takes bytes 2 to 5, least significant first: 00 01
                // 00 00 gives 256. The id is at 6 and 7, the file CRC at 8 and the name length at
                // 9, with the name from 10.
                DetailInitTrans.NbrOctetFichier += BuffU[2] & 0xFF;
                // ID
                DetailInitTrans.IdFichier = ((BuffU[7] & 0xFF) << 8) + (BuffU[6] & 0xFF);
                // CRC
                DetailInitTrans.CRCFichier = (byte) (BuffU[8] & 0xFF);
                // Nom
                int longnom = BuffU[9] & 0xFF;
                String nomfichier = "";
                for (int k = 1; k <= longnom; k++) {
                    nomfichier += (char) BuffU[k+9];
                }
                DetailInitTrans.NomFichier = nomfichier;
                // Nbre de paquet max par envoi groupé
                if (BuffU[1] == 'I') {
                    // 'I' sets NbPaquet to 0, which makes RecNewPaquetFichier ask for one packet
                    // at a time. 'J' reads a batch size from the byte after the name.
                    DetailInitTrans.NbPaquet = 0;
                } else {
                    DetailInitTrans.NbPaquet = (byte) (BuffU[longnom + 10] & 0xFF);
                }
                // A new random temporary name for each init means a partial file from an earlier
                // transfer is not reused. The first request then asks for offset 0 and 180 bytes,
                // and the answers come back as 'T' 'F' packets.
                DetailInitTrans.tmpfilename = UUID.randomUUID().toString() + ".tmp";
                // Demande du premier paquet
                SendData(TheEncodeur.EncodeTrameT(
                        TheEncodeur.EncodeDemandePaquetFichierRapide(
                                DetailInitTrans.IdFichier,
                                0,
                                TAILLEMAXTRANSFICHIER,
                                DetailInitTrans.NbPaquet)
                ));
                if (onRecNewInitTransFichierListener != null) {
                    onRecNewInitTransFichierListener.OnRecNewInitTransFichier(DetailInitTrans);
                }
            }
            // MISE A DISPOSITION -FICHIER complet-
            if (BuffU[1] == 'N')    // MISE A DISPOSITION -FICHIER complet-
            {
                // 'N' carries the whole file: its data follows the name and is written under that
                // name in the working directory, but only if the name resolves inside it.
                LastDemPacketEnv.dateheure = Long.MAX_VALUE;// met à infini la date de dernière demande de paquet
                NbEssaisDemandePaquetFichier = 0; // Init le Nb d'essais de demandes de paquet
                // Enregistrement les Details de la Trame
                // Longueur
                DetailInitTrans.NbrOctetFichier = (((((BuffU[5] & 0xFF) << 8) + (BuffU[4] & 0xFF)) << 8) + (BuffU[3] & 0xFF)) << 8;
                DetailInitTrans.NbrOctetFichier += BuffU[2] & 0xFF;
                // ID
                DetailInitTrans.IdFichier = ((BuffU[7] & 0xFF) << 8) + (BuffU[6] & 0xFF);
                // CRC
                DetailInitTrans.CRC16Fichier = BuffU[8] & 0xFF;
                // Nom
                int longnom = BuffU[9] & 0xFF;
                String nomfichier = "";
                for (int k = 1; k <= longnom; k++) {
                    nomfichier += (char) BuffU[k+9];
                }
                DetailInitTrans.NomFichier = nomfichier;

                // Charger le fichier
                byte[] DataFichier = new byte[DetailInitTrans.NbrOctetFichier];
                System.arraycopy(BuffU, longnom + 10, DataFichier, 0, DetailInitTrans.NbrOctetFichier);
                RandomAccessFile file;
                try {
                    if (isInFolder("", nomfichier)) {
                        file = new RandomAccessFile(nomfichier, "rw");
                        file.write(DataFichier, 0, DetailInitTrans.NbrOctetFichier);
                        file.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Nbre de paquet max par envoi groupé
                if (BuffU[1] == 'I') {
                    DetailInitTrans.NbPaquet = 0;
                } else {
                    DetailInitTrans.NbPaquet = (byte) (BuffU[longnom + 10] & 0xFF);
                }
                DetailInitTrans.tmpfilename = UUID.randomUUID().toString() + ".tmp";
            }
            // SEND d'un PAQUET (Hors Réponse à Paquet)
            if (BuffU[1] == 'F') //-FICHIER-
            {
                LastDemPacketEnv.dateheure = Long.MAX_VALUE;// met à infini la date de dernière demande de paquet
                NbEssaisDemandePaquetFichier = 0; // Init le Nb d'essais de demandes de paquet
                // Packet fields: id at 2-3 and offset at 4-7, least significant byte first, the
                // byte count at 8 and the data from 9. The 255-byte array fits the largest count a
                // byte can give.
                ClsPaquetFichier Paquet = new ClsPaquetFichier(); // Décodage de la trame (via la class)
                Paquet.TabOctets = new byte[255];
                Paquet.IdFichier = ((BuffU[3] & 0xFF) << 8) + (BuffU[2] & 0xFF); // Idfichier
                Paquet.OffsetFichier = (((((BuffU[7] & 0xFF) << 8) + (BuffU[6] & 0xFF)) << 8) + (BuffU[5] & 0xFF)) << 8;
                Paquet.OffsetFichier += BuffU[4] & 0xFF; // Offset
                Paquet.NbOctets = BuffU[8] & 0xFF; //Nb d'octets
                for (int k = 1; k <= Paquet.NbOctets; k++) // On rempli le tableau
                {
                    Paquet.TabOctets[k-1] = BuffU[k+8];
                }
                // On traite le Paquet
                RecNewPaquetFichier(Paquet);
                // Evenement
                if (onRecRecNewPaquetFichierListener != null) {
                    onRecRecNewPaquetFichierListener.OnRecRecNewPaquetFichier(Paquet);
                }
            }
            // EFFACE FICHIER
            if (BuffU[1] == 'S') {
                // The name is only passed to the listener; nothing is deleted here.
                nbr = BuffU[2];
                String nomfichier = "";
                for (int k = 1; k <= nbr; k++) {
                    nomfichier += (int) BuffU[k + 2];
                }
                if (onRecNewEffaceFichierListener != null) {
                    onRecNewEffaceFichierListener.OnRecNewEffaceFichier(nomfichier);
                }
            }
            // DEMANDE ENVOI DE N PAQUETS
            if (BuffU[1] == 'P') {
                // The request for N packets is only forwarded to
                // onRecNewDemandeNPaquetsFichierListener; this class sends no packets in reply.
                int IdFichier = ((BuffU[3] & 0xFF) << 8) + (BuffU[2] & 0xFF);
                int Offset = ((((BuffU[7] << 8) + BuffU[6]) << 8) + BuffU[5]) << 8;
                Offset += BuffU[4];
                byte OctetsMin = BuffU[8];
                byte OctetsMax = BuffU[9];
                if (onRecNewDemandeNPaquetsFichierListener != null) {
                    onRecNewDemandeNPaquetsFichierListener.OnRecNewDemandeNPaquetsFichier(IdFichier, Offset, OctetsMin, OctetsMax);
                }
            }
            // RECEPTION TERMINEE
            if (BuffU[1] == 'E') {
                // When the id matches the last upload, the uploaded file is deleted and uploading
                // is cleared, so the next timer tick can send the next file in repMo.
                int IdFichier = ((BuffU[3] & 0xFF) << 8) + (BuffU[2] & 0xFF);
                if (IdFichier == lastIdFichierSent) {
                    File f = new File(lastFileSent);
                    if (f.exists()) {
                        f.delete();
                    }
                    uploading = false;
                }
                if (onRecNewReceptionTermineeListener != null) {
                    onRecNewReceptionTermineeListener.OnRecNewReceptionTerminee(IdFichier);
                }
            }
            // ERREUR DE TRANSFERT
            if (BuffU[1] == 'A') {
                int IdFichier = ((BuffU[3] & 0xFF) << 8) + (BuffU[2] & 0xFF);
                byte TypeTrameErreur = BuffU[4];
                if (onRecNewTransfertErreurListener != null) {
                    onRecNewTransfertErreurListener.OnRecNewTransfertErreur(IdFichier, TypeTrameErreur);
                }
            }
        }
        if (CodeTrame == 'V') {
            // Demande de Version
            if (BuffU[1] == 'D') {
                if (onRecNewDemandeVersionListener != null) {
                    onRecNewDemandeVersionListener.OnRecNewDemandeVersion();
                }
            }
            // Byte 2 is checked for 'K' whatever byte 1 holds, and only when the payload has more
            // than two bytes.
            if (BuffU.length > 2) {
                if (BuffU[2] == 'K') {// mode kELINA activé
                    modekelina = true;
                }
            }
        }
        if (CodeTrame == 'S') {
            // Ack Message Texte
            if (BuffU[1] == 'A') {
                // The message id takes bytes 2 to 5, least significant first: 01 00 00 00 gives 1.
                int IdMessage = ((((BuffU[5] & 0xFF) << 8) + (BuffU[4] & 0xFF)) << 8) + (BuffU[3] & 0xFF);
                IdMessage = (IdMessage << 8) + (BuffU[2] & 0xFF);
                if (onRecAckMessageTexteLibreListener != null) {
                    onRecAckMessageTexteLibreListener.OnRecAckMessageTexteLibre(IdMessage);
                }
            }
            // Message Texte
            if (BuffU[1] == 'T') {
                nbr = BuffU[2] & 0xFF;
                String Texte = "";
                for (int k = 1; k <= nbr; k++) {
                    Texte += (int) BuffU[k + 2];
                }
                if (onRecNewMessageListener != null) {
                    onRecNewMessageListener.OnRecNewMessage(Texte, true);
                }
            }
        }
        // IDEA
        // Confirmations de circuit reçues -Par la Bab-
        if (CodeTrame == 'C') {
            // Circuit confirmations: byte 2 ('T', 'F' or 'D') selects the listener, and byte 3 is
            // passed to those that take a value.
            if (BuffU[1] == 'A') {
                if (BuffU[2] == 'T') {
                    if (onRecAckTronconRealiseListener != null) {
                        onRecAckTronconRealiseListener.OnRecAckTronconRealise(BuffU[3]);
                    }
                }
                if (BuffU[2] == 'F') {
                    if (onRecAckFinCircuitListener != null) {
                        onRecAckFinCircuitListener.OnRecAckFinCircuit(BuffU[3]);
                    }
                }
                if (BuffU[2] == 'D') {
                    if (onRecReponseDebutCircuitListener != null) {
                        onRecReponseDebutCircuitListener.OnRecReponseDebutCircuit();
                    }
                }
            }
        }
        if (CodeTrame == 'I') {
            // Same shape as the 'C' confirmations, but these are posted on the EventBus, carrying
            // byte 3.
            if (BuffU[1] == 'A') {
                if (BuffU[2] == 'C') {
                    LOG.error("onRecAckDebutCircuitIdea");
                    EventBus.getDefault().post(new onRecAckDebutCircuitIdea(BuffU[3]));
                }
                if (BuffU[2] == 'F') {
                    LOG.error("onRecAckFinCircuitIdea");
                    EventBus.getDefault().post(new onRecAckFinCircuitIdea(BuffU[3]));
                }
            }
        }
        if (CodeTrame == 'F')
        {
            // REPONSE VERSION DE LA LISTE DES FICHIERS
            if (BuffU[1] == 'V') {
                // Copies bytes 2 to length-3, leaving out 'F', 'V', and the checksum and 0x0D that
                // DecodeTrame kept at the end. The string is built with the platform default
                // charset.
                byte[] tmp = new byte[BuffU.length - 4]; // Entrée
                int k = 1;
                for (char i = 1; i <= BuffU.length - 4; i++) {
                    tmp[i-1] = BuffU[k+1];
                    k++;
                }
                String str = new String(tmp);
                if (onRecVersionFichiersListener != null) {
                    onRecVersionFichiersListener.OnRecVersionFichiers(str);
                }
            }
            // REPONSE Version Circuit
            if (BuffU[1] == 'R') {
                int longueur = (((((BuffU[5] << 8) + BuffU[4]) << 8) + BuffU[3]) << 8) + BuffU[2];
                short flag = (short) ((BuffU[7] << 8) + BuffU[6]);
                if (onRecVersionCircuitListener != null) {
                    onRecVersionCircuitListener.OnRecVersionCircuit(longueur, flag);
                }
            }
            // Reponse d Ack demande Envoi Fichier
            if (BuffU[1] == 'A') {
                // The ack listener receives every answer. The unknown-file listener fires only
                // when allow is 'N' and the error code is 0.
                char allow = (char) BuffU[2];
                int errorcode = BuffU[3];
                if (onRecAckDemandeEnvoiFichierListener != null) {
                    onRecAckDemandeEnvoiFichierListener.OnRecAckDemandeEnvoiFichier(allow, (byte) errorcode);
                }
                if (onRecAckFichierInconnuListener != null) {
                    if ((allow == 'N') && (errorcode == 0)) {
                        onRecAckFichierInconnuListener.OnRecAckFichierInconnu();
                    }
                }
            }
        }
    }

    /**
     * Handles the payload of a protocol-0 'P' frame: byte 0 picks the message, and a value or a
     * length follows at 1.
     */
    public void TraiteTrameP(byte[] BuffU) {
        byte CodeTrame;
        int nbcarac;
        String str;
        int k;
        CodeTrame = BuffU[0];
        if (CodeTrame == 'a') { // Arrivée d'un appel
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'P' - a");
            nbcarac = BuffU[1];
            str = "";
            for (k = 1; k <= nbcarac; k++) {
                str += (char) BuffU[k + 1];
            }
            LastIncomingCallNumber = str;
            if (onRecPhoneCallListener != null) {
                onRecPhoneCallListener.OnRecPhoneCall(str);
            }
        }
        if (CodeTrame == 'c') // Réception Etat Telephone
        {
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'P' - c");
            LastPhoneState = BuffU[1];
            if (onRecEtatPhonieListener != null) {
                onRecEtatPhonieListener.OnRecEtatPhonie(BuffU[1]);
            }
        }
        if (CodeTrame == 'v') // Réception Volume Telephone
        {
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'P' - c");
            LastRecPhoneVolume = BuffU[1];
            if (onRecVolumePhonieListener != null) {
                onRecVolumePhonieListener.OnRecVolumePhonie(BuffU[1]);
            }
        }
        if (CodeTrame == 'i') // Réception Etat GSM
        {
            Log.i("ProtoMicronet", "DecodeTrame TypeTrame = 'P' - i");
            LastGsmLevel = BuffU[1];
            if (onRecChampsGSMListener != null) {
                onRecChampsGSMListener.OnRecChampsGSM(BuffU[1]);
            }
        }
        // Four 4-byte integers at 1 to 16, least significant byte first, then three strings, each
        // a length byte followed by that many chars. pos steps past each string in turn; a first
        // string of 5 chars, for example, puts the next length at 23.
        if (CodeTrame == 'k') // Réception Version
        {
            Log.i("ProtoMicronet", "debut DecodeTrame TypeTrame = 'P' - k");
            // trame 'k' : code='k'+Version(4 x 4 octets) + Chaine Version + Chaine Version config + Imei Mobile
            int Versionbab1_0 = BuffU[1] + (BuffU[2] * 256) + (BuffU[3] * 65536) + (BuffU[4] * 16777216);
            int Versionbab1_1 = BuffU[5] + (BuffU[6] * 256) + (BuffU[7] * 65536) + (BuffU[8] * 16777216);
            int Versionbab1_2 = BuffU[9] + (BuffU[10] * 256) + (BuffU[11] * 65536) + (BuffU[12] * 16777216);
            int Versionbab1_3 = BuffU[13] + (BuffU[14] * 256) + (BuffU[15] * 65536) + (BuffU[16] * 16777216);
            int nboctets = BuffU[17];
            int pos = 18;
            VersionKelina = "";
            for (k = 0; k < nboctets; k++) {
                VersionKelina += (char) BuffU[k + pos];
            }
            pos += nboctets;
            nboctets = BuffU[pos];
            pos++;
            VersionConfig = "";
            for (k = 0; k < nboctets; k++) {
                VersionConfig += (char) BuffU[k + pos];
            }
            pos += nboctets;
            nboctets = BuffU[pos];
            pos++;
            ImeiKelina = "";
            for (k = 0; k < nboctets; k++) {
                ImeiKelina += (char) BuffU[k + pos];
            }
            if (onRecInfoKelinaListener != null) {
                onRecInfoKelinaListener.OnRecInfoKelina(Versionbab1_0, Versionbab1_1, Versionbab1_2, Versionbab1_3, VersionKelina, VersionConfig, ImeiKelina);
            }
            Log.i("ProtoMicronet", "fin DecodeTrame TypeTrame = 'P' - k");
        }
    }

    /**
     * Stores one incoming packet in the temporary file and picks the next step: write it, ask
     * again from the current size, report an error, or, once the size reaches the total, check the
     * XOR CRC and move the file to its name. EncodeTransfertACK codes are 2 for a missing or
     * too-short temporary file, 3 for an unknown id and 0 for a bad CRC.
     */
    void RecNewPaquetFichier(ClsPaquetFichier Paquet) {
        // Enregistre le paquet dans le fichier temporaire
        // (Si premier paquet alors flush)
        RandomAccessFile file;
        boolean reception = false; // Init
        long filesize;
        int taille;
        String filetmp = tmpdir + "/" + DetailInitTrans.tmpfilename;
        // Si le Paquet receptionné provient du vrai fichier
        if (Paquet.IdFichier == DetailInitTrans.IdFichier) {
            // On vérifie qu il ne s'agit pas du début du fichier
            if (Paquet.OffsetFichier != 0) {
                // On ouvre le fichier temporaire
                File f = new File(filetmp);
                // A non-zero offset with no temporary file is reported with code 2.
                if (!f.exists()) {
                    // ACK d'un problème de fichier
                    SendData(TheEncodeur.EncodeTransfertACK(
                            Paquet.IdFichier,
                            (byte) 2)
                    );
                } else {
                    // On vérifie que la taille est correcte
                    filesize = f.length();
                    // A packet is appended only when its offset equals the current file size, so a
                    // repeated packet does not add its bytes twice.
                    if (filesize == Paquet.OffsetFichier) {
                        // Ecriture dans le fichier
                        try {
                            file = new RandomAccessFile(filetmp, "rw");
                            file.seek(Paquet.OffsetFichier);
                            file.write(Paquet.TabOctets, 0, Paquet.NbOctets);
                            file.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        reception = true;
                    } else {
                        // si le fichier est plus grand que l'offset demandé, on redemande
                        // un paquet depuis la taille actuelle
                        if (filesize > Paquet.OffsetFichier) {
                            // A packet for an offset already written triggers a new request from
                            // the current size, sized as in the check further down.
                            taille = TAILLEMAXTRANSFICHIER;
                            if (DetailInitTrans.NbrOctetFichier - filesize < (TAILLEMAXTRANSFICHIER & 0xFF))
                                taille = (int) (DetailInitTrans.NbrOctetFichier - filesize);
                            SendData(TheEncodeur.EncodeTrameT(
                                    TheEncodeur.EncodeDemandePaquetFichierRapide(
                                            DetailInitTrans.IdFichier,
                                            filesize,
                                            (byte) taille,
                                            DetailInitTrans.NbPaquet)
                            ));
                        }
                        // si le fichier est plus petit que l'offset demandé, ACK de problème de fichier
                        if (filesize < Paquet.OffsetFichier) {
                            // ACK d'un problème de fichier
                            SendData(TheEncodeur.EncodeTransfertACK(
                                    Paquet.IdFichier,
                                    (byte) 2));
                        }
                    }
                }
            } else {
                // Ecriture du premier paquet
                File f = new File(filetmp);
                // Offset 0 starts the file over: any old temporary file is deleted, and the packet
                // becomes its first bytes.
                if (f.exists()) {
                    f.delete();
                }
                try {
                    file = new RandomAccessFile(filetmp, "rw");
                    file.write(Paquet.TabOctets, 0, Paquet.NbOctets);
                    file.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                reception = true;
            }
        } else {
            // Le IdFichier ne correspond pas : ACK d'erreur
            SendData(TheEncodeur.EncodeTransfertACK(
                    Paquet.IdFichier,
                    (byte) 3)
            );
        }
        if (reception) {
            File f = new File(filetmp);
            filesize = f.length();
            // On vérifie que l'on a tout reçu sinon faire une demande d'un nouveau
            // paquet
            if (filesize != DetailInitTrans.NbrOctetFichier) {
                // The next request size is the smaller of 180 and what remains: a total of 500
                // with 360 bytes on disk gives 140, and with 100 on disk gives 180.
                taille = TAILLEMAXTRANSFICHIER;
                if (DetailInitTrans.NbrOctetFichier - filesize < (TAILLEMAXTRANSFICHIER & 0xFF))
                    taille = (int) (DetailInitTrans.NbrOctetFichier - filesize);
                // NbPaquet 0 means one packet per request. Otherwise the next grouped request is
                // sent only after NbPaquet packets have arrived.
                if (DetailInitTrans.NbPaquet == 0) {
                    SendData(TheEncodeur.EncodeTrameT(
                            TheEncodeur.EncodeDemandePaquetFichier(
                                    DetailInitTrans.IdFichier,
                                    filesize,
                                    (byte) taille)
                    ));
                } else {
                    NbPaquetsRec++;
                    if (NbPaquetsRec == DetailInitTrans.NbPaquet) {
                        NbPaquetsRec = 0;
                        SendData(TheEncodeur.EncodeTrameT(
                                TheEncodeur.EncodeDemandePaquetFichierRapide(
                                        DetailInitTrans.IdFichier,
                                        filesize,
                                        (byte) taille,
                                        DetailInitTrans.NbPaquet)
                        ));
                    }
                }
            } else {
                // On vérifie que le crc soit correct....
                try {
                    // The whole file is read back to compute the XOR CRC, which must equal the
                    // single CRC byte of the init frame.
                    file = new RandomAccessFile(filetmp, "r");
                    byte[] buffer = new byte[(int) file.length()];
                    file.read(buffer);
                    file.close();
                    // On a match, the end frame is sent and the temporary file replaces NomFichier
                    // in the working directory, but only when that name stays inside it; otherwise
                    // the file is deleted. On a mismatch, code 0 is reported and the temporary
                    // file is deleted.
                    if (TheCrc.calcCrcXor(buffer, 0) == DetailInitTrans.CRCFichier) {
                        // Message comme quoi tout c'est bien passé
                        SendData(TheEncodeur.EncodeTrameT(
                                TheEncodeur.EncodeTransfertTermine(DetailInitTrans.IdFichier)
                        ));
                        // On met le fichier dans le vrai repertoire du client
                        String NouvFileName = DetailInitTrans.NomFichier;
                        if (isInFolder("", NouvFileName)) {
                            File f2 = new File(NouvFileName);
                            if (f2.exists()) {
                                f2.delete();
                            }
                            f = new File(filetmp);
                            f.renameTo(f2);
                        } else {
                            f = new File(filetmp);
                            if (f.exists()) {
                                f.delete();
                            }
                        }
                    } else {
                        // on envoie le message que le fichier n'est pas bon et demander un nouveau fichier
                        SendData(TheEncodeur.EncodeTrameT(
                                TheEncodeur.EncodeTransfertACK(
                                        DetailInitTrans.IdFichier,
                                        (byte) 0)
                        ));
                        // on efface le tmp
                        f = new File(filetmp);
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each setter replaces the previous listener; passing null switches that callback off.
     */
    public void setOnRecNewMessageListener(OnRecNewMessageListener onRecNewMessageListener) {
        this.onRecNewMessageListener = onRecNewMessageListener;
    }

    public void setOnRecNewScreenDisplayListener(OnRecNewScreenDisplayListener onRecNewScreenDisplayListener) {
        this.onRecNewScreenDisplayListener = onRecNewScreenDisplayListener;
    }

    public void setOnRecLeveeBacIdeaListener(OnRecLeveeBacIdeaListener onRecLeveeBacIdeaListener) {
        this.onRecLeveeBacIdeaListener = onRecLeveeBacIdeaListener;
    }

    public void setOnRecNbabStatusListener(OnRecNbabStatusListener onRecNbabStatusListener) {
        this.onRecNbabStatusListener = onRecNbabStatusListener;
    }

    public void setOnRecPhoneCallListener(OnRecPhoneCallListener onRecPhoneCallListener) {
        this.onRecPhoneCallListener = onRecPhoneCallListener;
    }

    public void setOnRecEtatPhonieListener(OnRecEtatPhonieListener onRecEtatPhonieListener) {
        this.onRecEtatPhonieListener = onRecEtatPhonieListener;
    }

    public void setOnRecVolumePhonieListener(OnRecVolumePhonieListener onRecVolumePhonieListener) {
        this.onRecVolumePhonieListener = onRecVolumePhonieListener;
    }

    public void setOnRecChampsGSMListener(OnRecChampsGSMListener onRecChampsGSMListener) {
        this.onRecChampsGSMListener = onRecChampsGSMListener;
    }

    public void setOnRecInfoKelinaListener(OnRecInfoKelinaListener onRecInfoKelinaListener) {
        this.onRecInfoKelinaListener = onRecInfoKelinaListener;
    }

    public void setOnRecNewInitTransFichierListener(OnRecNewInitTransFichierListener onRecNewInitTransFichierListener) {
        this.onRecNewInitTransFichierListener = onRecNewInitTransFichierListener;
    }

    public void setOnRecRecNewPaquetFichierListener(OnRecRecNewPaquetFichierListener onRecRecNewPaquetFichierListener) {
        this.onRecRecNewPaquetFichierListener = onRecRecNewPaquetFichierListener;
    }

    public void setOnRecNewEffaceFichierListener(OnRecNewEffaceFichierListener onRecNewEffaceFichierListener) {
        this.onRecNewEffaceFichierListener = onRecNewEffaceFichierListener;
    }

    public void setOnRecNewDemandeNPaquetsFichierListener(OnRecNewDemandeNPaquetsFichierListener onRecNewDemandeNPaquetsFichierListener) {
        this.onRecNewDemandeNPaquetsFichierListener = onRecNewDemandeNPaquetsFichierListener;
    }

    public void setOnRecNewReceptionTermineeListener(OnRecNewReceptionTermineeListener onRecNewReceptionTermineeListener) {
        this.onRecNewReceptionTermineeListener = onRecNewReceptionTermineeListener;
    }

    public void setOnRecNewTransfertErreur(OnRecNewTransfertErreurListener onRecNewTransfertErreurListener) {
        this.onRecNewTransfertErreurListener = onRecNewTransfertErreurListener;
    }

    public void setOnRecNewDemandeVersionListener(OnRecNewDemandeVersionListener onRecNewDemandeVersionListener) {
        this.onRecNewDemandeVersionListener = onRecNewDemandeVersionListener;
    }

    public void setOnRecAckMessageTexteLibreListener(OnRecAckMessageTexteLibreListener onRecAckMessageTexteLibreListener) {
        this.onRecAckMessageTexteLibreListener = onRecAckMessageTexteLibreListener;
    }

    public void setOnRecAckTronconRealiseListener(OnRecAckTronconRealiseListener onRecAckTronconRealiseListener) {
        this.onRecAckTronconRealiseListener = onRecAckTronconRealiseListener;
    }

    public void setOnRecAckFinCircuitListener(OnRecAckFinCircuitListener onRecAckFinCircuitListener) {
        this.onRecAckFinCircuitListener = onRecAckFinCircuitListener;
    }

    public void setOnRecReponseDebutCircuitListener(OnRecReponseDebutCircuitListener onRecReponseDebutCircuitListener) {
        this.onRecReponseDebutCircuitListener = onRecReponseDebutCircuitListener;
    }

    public void setOnRecVersionCircuitListener(OnRecVersionCircuitListener onRecVersionCircuitListener) {
        this.onRecVersionCircuitListener = onRecVersionCircuitListener;
    }

    public void setOnRecVersionFichiersListener(OnRecVersionFichiersListener onRecVersionFichiersListener) {
        this.onRecVersionFichiersListener = onRecVersionFichiersListener;
    }

    public void setOnRecAckDemandeEnvoiFichierListener(OnRecAckDemandeEnvoiFichierListener onRecAckDemandeEnvoiFichierListener) {
        this.onRecAckDemandeEnvoiFichierListener = onRecAckDemandeEnvoiFichierListener;
    }

    public void setOnRecAckFichierInconnuListener(OnRecAckFichierInconnuListener onRecAckFichierInconnuListener) {
        this.onRecAckFichierInconnuListener = onRecAckFichierInconnuListener;
    }

    public void setOnSendDataListener(OnSendDataListener onSendDataListener) {
        this.onSendDataListener = onSendDataListener;
    }

    public void setOnRecFichierListener(OnRecFichierListener onRecFichierListener) {
        this.onRecFichierListener = onRecFichierListener;
    }

    /**
     * Each byte is cast straight to char. Bytes 0x00-0x7F keep their values, while 0x80-0xFF
     * sign-extend to 0xFF80-0xFFFF. The 0xFF separator of the counter frames therefore becomes
     * 0xFFFF, which is the char they are split on.
     */
    private String listByteToString(byte[] BuffeRead)
    {
        String dataRead = "";
        for (int i2 = 0; i2 < BuffeRead.length; i2++)
        {
            dataRead+= ((char) BuffeRead[i2]);
        }
        return dataRead;
    }

    /**
     * Resolves both paths canonically, with '.' standing for an empty folder, then checks that the
     * target starts with the base plus a separator. "../x" resolves outside and fails, "/a/bc/f"
     * fails against base "/a/b", and a name that resolves to the folder itself also fails. An
     * IOException counts as outside.
     */
    private static boolean isInFolder(String folder, String name) {
        try {
            File base = new File(folder.isEmpty() ? "." : folder).getCanonicalFile();
            File target = (folder.isEmpty() ? new File(name) : new File(folder, name)).getCanonicalFile();
            String prefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
            return target.getPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Two lowercase hex digits per byte, masked so negative bytes print correctly: {0x0A, (byte)
     * 0xFF} gives "0aff", and an empty array gives "".
     */
    public static String byteArrayToHexString(byte [] bytes){
        StringBuilder sb = new StringBuilder();
        for(byte b : bytes){
            sb.append(String.format("%02x", b&0xff));
        }
        return sb.toString();
    }

    /**
     * Decodes toto-8 bytes from offset as ISO-8859-1, parses them as XML with entity-reference
     * expansion off, and writes the parsed document to PathXML through a default Transformer,
     * replacing any existing file. Returns true only after the write succeeds. A parse error
     * leaves the old file as it was and returns false.
     */
    private boolean saveXmlFile(String PathXML, byte[] BuffU, int offset, int toto) {
        boolean rezult = false;
        try {
            Log.i("ProtomicronetNbabXML", "Avant traitement xml - saveXmlFile : path="+PathXML);
            String data = new String(BuffU, offset, (toto - 8), Charset.forName("ISO-8859-1"));
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(new InputSource(new StringReader(data)));
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(doc);

            File fileWrite = new File(PathXML);
            System.out.println(fileWrite);
            if (!fileWrite.exists()) {
                fileWrite.createNewFile();
            }
            OutputStream os = new FileOutputStream(fileWrite);
            StreamResult result = new StreamResult(os);
            transformer.transform(source, result);
            os.close();

            rezult = true;
            Log.i("ProtomicronetNbabXML", "Apres traitement xml - saveXmlFile");
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }catch (Exception ek)        {
            Log.e("ProtomicronetNbabXML", "erreur traitement xml saveXmlFile path :"+PathXML+"; err="+ek.getMessage());
        }
        return rezult;
    }

    /**
     * Returns the lift object the decoder shares, never null here, which the next MSG_LEVEE_BAC
     * overwrites in place.
     */
    public LeveeBac getLastLeveeBac(){
        try {
            return mLeveeBac;
        }catch (Exception ek){

        }
        return null;
    }
    /**
     * Same for the IO state object filled by MSG_ST_IO.
     */
    public StioBab getLastStIoNbab() {
        try {
            return mStIObab;
        }catch (Exception ek){

        }
        return null;
    }

    /**
     * isAck is false for the protocol-0 'M' display frame and true for 'S' 'T' text messages.
     */
    public interface OnRecNewMessageListener {
        public void OnRecNewMessage(String Value, boolean isAck);
    }

    public interface OnRecNewScreenDisplayListener {
        public void OnRecNewScreenDisplay();
    }

    public interface OnRecLeveeBacIdeaListener {
        public void OnRecLeveeBacIdea();
    }

    public interface OnRecNbabStatusListener {
        public void OnRecNbabStatus(int Value);
    }

    public interface OnRecPhoneCallListener {
        public void OnRecPhoneCall(String Value);
    }

    public interface OnRecEtatPhonieListener {
        public void OnRecEtatPhonie(byte Value);
    }

    public interface OnRecVolumePhonieListener {
        public void OnRecVolumePhonie(byte Value);
    }

    public interface OnRecChampsGSMListener {
        public void OnRecChampsGSM(byte Value);
    }

    /**
     * Receives the four version integers and the three strings of a 'P' 'k' frame.
     */
    public interface OnRecInfoKelinaListener {
        public void OnRecInfoKelina(int VersionBab1_0, int VersionBab1_1, int VersionBab1_2, int VersionBab1_3, String VersionApp, String VersionConfig, String ImeiMobile);
    }

    /**
     * Called after the first packet request has been sent, with the shared transfer-details
     * object.
     */
    public interface OnRecNewInitTransFichierListener {
        public void OnRecNewInitTransFichier(ClsDetailInitTrans detailInitTrans);
    }

    /**
     * Called after RecNewPaquetFichier has handled the packet.
     */
    public interface OnRecRecNewPaquetFichierListener {
        public void OnRecRecNewPaquetFichier(ClsPaquetFichier Paquet);
    }

    public interface OnRecNewEffaceFichierListener {
        public void OnRecNewEffaceFichier(String filename);
    }

    /**
     * Receives a request from the other side to send it packets; this class does not answer the
     * request itself.
     */
    public interface OnRecNewDemandeNPaquetsFichierListener {
        public void OnRecNewDemandeNPaquetsFichier(int idfichier, int Offset, byte Octetsmin, byte Octetsmax);
    }

    public interface OnRecNewReceptionTermineeListener {
        public void OnRecNewReceptionTerminee(int idfichierTerm);
    }

    public interface OnRecNewTransfertErreurListener {
        public void OnRecNewTransfertErreur(int idFichier, byte TypeTrameErreur);
    }

    public interface OnRecNewDemandeVersionListener {
        public void OnRecNewDemandeVersion();
    }

    /**
     * Interface de fonction pour la reception d'un Ack sur message text
     */
    public interface OnRecAckMessageTexteLibreListener {
        public void OnRecAckMessageTexteLibre(int IdMessage);
    }

    public interface OnRecAckTronconRealiseListener {
        public void OnRecAckTronconRealise(int Troncon);
    }

    public interface OnRecAckFinCircuitListener {
        public void OnRecAckFinCircuit(int TypeFin);
    }

    public interface OnRecReponseDebutCircuitListener {
        public void OnRecReponseDebutCircuit();
    }

    public interface OnRecAckDebutCircuitIdeaListener {
        void OnRecAckDebutCircuitIdea(byte TypeFin);
    }

    public interface OnRecVersionCircuitListener {
        public void OnRecVersionCircuit(int longueur, short flag);
    }

    public interface OnRecVersionFichiersListener {
        public void OnRecVersionFichiers(String version);
    }

    public interface OnRecAckDemandeEnvoiFichierListener {
        public void OnRecAckDemandeEnvoiFichier(char allow, byte errorcode);
    }

    public interface OnRecAckFichierInconnuListener {
        public void OnRecAckFichierInconnu();
    }

    /**
     * The boolean returned is passed back by SendData and every Send method built on it, and the
     * upload timer takes true as the start of a transfer.
     */
    public interface OnSendDataListener {
        public boolean OnSendData(byte[] buffer);
    }

    /**
     * Called with the full path of a file written from a 'B' 'K' "TF" frame.
     */
    public interface OnRecFichierListener {
        public void OnRecFichier(String nomfichier);
    }


    //
    // Data Received

    public static class onNbabChecklisteMsg {
        /**
         * Posted for MSG_CHECKLIST, with a fresh info object each time.
         */
        NbabChecklisteInfo nbabChecklisteInfo;
        public onNbabChecklisteMsg(NbabChecklisteInfo nbabChecklisteInfo) {
            this.nbabChecklisteInfo = nbabChecklisteInfo;
        }
        public NbabChecklisteInfo getNbabChecklisteInfo() {
            return nbabChecklisteInfo;
        }
    }


    /**
     * Posted after an 'x' PM frame, carrying whether ParamNbab.xml was written.
     */
    public static class onConfigFileReceived {
        ConfigFileState configFileState;
        public onConfigFileReceived(ConfigFileState configFileState) {
            this.configFileState = configFileState;
        }
        public ConfigFileState getConfigFileState() {
            return configFileState;
        }
    }

    /**
     * Posted after an 'x' BL frame, carrying whether blacklist.xml was written.
     */
    public static class onBlacklistFileReceived {
        ConfigFileState blacklistFileState;
        public onBlacklistFileReceived(ConfigFileState blacklistFileState) {
            this.blacklistFileState = blacklistFileState;
        }
        public ConfigFileState getBlacklistFileState() {
            return blacklistFileState;
        }
    }

    /**
     * Posted after an 'x' CB frame, carrying whether ConfigBtn.xml was written.
     */
    public static class onConfigBoutonFileReceived {
        ConfigFileState configBoutonFileState;
        public onConfigBoutonFileReceived(ConfigFileState configBoutonFileState) {
            this.configBoutonFileState = configBoutonFileState;
        }
        public ConfigFileState getConfigBoutonFileState() {
            return configBoutonFileState;
        }
    }


    /**
     * Posted for MSG_HELLO, carrying the shared hello object.
     */
    public static class onRecMsgHelloBab{
        MsgBabHello mMsgHelloBab;
        public onRecMsgHelloBab(MsgBabHello mMsgHelloBab) {
            this.mMsgHelloBab = mMsgHelloBab;
        }
        public MsgBabHello getInformationNbab() {
            return mMsgHelloBab;
        }
    }

    /**
     * Posted after a MSG_LEVEE_BAC of a known length, carrying the shared lift object.
     */
    public static class onRecNewLeveeBac{
        LeveeBac mLastLeveeBac;
        public onRecNewLeveeBac(LeveeBac mLastLeveeBac) {
            this.mLastLeveeBac = mLastLeveeBac;
        }
        public LeveeBac getLeveeBac() {
            return mLastLeveeBac;
        }
    }

    /**
     * Posted for MSG_ST_TAGS, carrying a fresh TagInfo.
     */
    public static class onRecTagState {
        TagInfo mTagInfoBab;
        public onRecTagState(TagInfo mTagInfoBab) {
            this.mTagInfoBab = mTagInfoBab;
        }
        public TagInfo getTagInfo() {
            return mTagInfoBab;
        }
    }
    /**
     * Posted for MSG_TAG_GOT, carrying the shared mTagInfo.
     */
    public static class onRecTagInfo{
        TagInfo mTagInfoBab;
        public onRecTagInfo(TagInfo mTagInfoBab) {
            this.mTagInfoBab = mTagInfoBab;
        }
        public TagInfo getTagInfo() {
            return mTagInfoBab;
        }
    }
    /**
     * Posted for MSG_ST_IO, carrying the shared IO state.
     */
    public static class onRecBabStio{
        StioBab mStioBab;
        public onRecBabStio(StioBab mStioBab) {
            this.mStioBab = mStioBab;
        }
        public StioBab getEventStioBab() {
            return mStioBab;
        }
    }
    /**
     * Posted for every MSG_EVENT.
     */
    public static class onRecMsgEventBab {
        MsgEventBab mLastMsgEventBab;
        public onRecMsgEventBab(MsgEventBab mLastMsgEventBab) {
            this.mLastMsgEventBab = mLastMsgEventBab;
        }
        public MsgEventBab getMsgEventBab() {
            return mLastMsgEventBab;
        }
    }

    /**
     * Posted only for MSG_EVENT codes 52 and 53.
     */
    public static class onRecBabEvent {

        BoiteBouton mLastEventBab;
        public onRecBabEvent(BoiteBouton mLastEventBab) {
            this.mLastEventBab = mLastEventBab;
        }
        public BoiteBouton getEventBab() {
            return mLastEventBab;
        }
    }
    // EVENT DE LA BOITE A BOUTON D'ENVIRONNEMENT
    public static class onRecBabEventBBoutonEnv {
        /**
         * Posted by both MSG_BTN_ENV and MSG_STSKP, each time with the same shared object.
         */
        BoiteBoutonEnvironnement mLastEventBBEnv;
        public onRecBabEventBBoutonEnv(BoiteBoutonEnvironnement mLastEventBBEnv) {
            this.mLastEventBBEnv = mLastEventBBEnv;
        }
        public BoiteBoutonEnvironnement getEventBoiteBEnv() {
            return mLastEventBBEnv;
        }
    }

    /**
     * Posted for each MSG_PME_FRAME0, whatever its side byte.
     */
    public static class onRec_PME_FRAME0_PeseeEvent {
        Pesee mEventPeseePME_FRAME0;
        public onRec_PME_FRAME0_PeseeEvent(Pesee mEventPeseePME_FRAME0) {
            this.mEventPeseePME_FRAME0 = mEventPeseePME_FRAME0;
        }

        public Pesee getEventPeseePME_FRAME0(){
            return mEventPeseePME_FRAME0;
        }
    }

    /**
     * Posted for a 'T' payload 'I' 'A' 'C', carrying its byte 3.
     */
    public static class onRecAckDebutCircuitIdea{
        byte ackType;
        public onRecAckDebutCircuitIdea(byte ackType) {
            this.ackType =ackType;
        }

        public byte getMsgAckDebutCircuitIdea() {
            return ackType;
        }
    }

    /**
     * Posted for a 'T' payload 'I' 'A' 'F', carrying its byte 3.
     */
    public static class onRecAckFinCircuitIdea{
        byte ackType;
        public onRecAckFinCircuitIdea(byte ackType) {
            this.ackType =ackType;
        }
        public byte getMsgAckFinCircuitIdea() {
            return ackType;
        }
    }

    /**
     * Posted after each "LB" record and each complete "IC" table, carrying the shared counter
     * object.
     */
    public static class onRecBabInfoCompteurs{
        InfoCompteurBac infoCompteurBac;
        public onRecBabInfoCompteurs(InfoCompteurBac infoCompteurBac) {
            this.infoCompteurBac = infoCompteurBac;
        }

        public InfoCompteurBac getInfoCompteurBac() {
            return infoCompteurBac;
        }
    }



    /**
     * Not static, so it can only be created through a Protomicronet instance and keeps a reference
     * to it. It is posted for MSG_DEV_DETAIL.
     */
    public class PeriphStateEvent {
        private final PeriphIdea periphIdea;
        public PeriphStateEvent(PeriphIdea periphIdea) {
            this.periphIdea = periphIdea;
        }

        public PeriphIdea getPeriphIdea() {
            return periphIdea;
        }
    }

    /**
     * Posted for MSG_CAUSE_STOP_LC, with the side and cause bytes.
     */
    public static class OnBlockedBacEvent {
        private BlockedBacInfo blockedBacInfo;
        public OnBlockedBacEvent(final BlockedBacInfo blockedBacInfo) {
            this.blockedBacInfo = blockedBacInfo;
        }

        public BlockedBacInfo getBlockedBacInfo() {
            return blockedBacInfo;
        }
    }
}
