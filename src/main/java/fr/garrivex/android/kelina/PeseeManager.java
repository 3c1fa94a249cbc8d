/*
 * Turns the raw text printed by several weighing indicators into one weight value, and supplies
 * the sample ticket layouts and help text shown to the user for each indicator. A caller takes one
 * of the labels exposed by TypePesee and passes it, with the received text, to decodePoids, which
 * routes to a single format-specific decoder. Each decoder cuts out the part of the text around
 * the wanted number, strips markers and letters, parses what is left and turns any result other
 * than -1 positive; -1 means no weight was found. Several decoders write the received text into
 * the shared static field mTextCompletRead and clear it when they finish.
 * getAvailableTicketOfPesee and getPeseeHelp take the same labels and return display text.
 */
package fr.garrivex.android.kelina;

import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no instance state: every method and field is static, so the object returned by getInstance
 * carries nothing beyond its identity.
 */
public class PeseeManager {
	
	/**
	 * Logger for most decoder messages; the PM1155, PM1200 and WK INET decoders also write
	 * straight to android.util.Log under their own tags.
	 */
	private static Logger LOG = LoggerFactory.getLogger(PeseeManager.class);
	
	/**
	 * Used by decode_WKINET_WKINFO: group 1 captures the run of digits and minus signs after
	 * "PESONETO;". Because ".*" does not cross line terminators, the WKINFO header, "+PRINT;" and
	 * "PESONETO;" must sit on one line. Without MULTILINE, "$" matches only at the end of the
	 * input or just before a final line terminator, and "[\r\n]" then consumes that terminator.
	 */
	public static final String Pesee_WKINET_WKINFO_PATTERN = "WKINFO.*\\+PRINT;.*;PESONETO;([-0-9]+)$[\\r\\n]";
	
	/**
	 * Selectable indicator types; each constant carries the exact label that decodePoids and
	 * getAvailableTicketOfPesee compare against, so the constant names themselves are never
	 * matched.
	 */
	enum TypePesee {
		AUCUN("AUCUN"),
		PM1155("PM1155"),
		PM1200("PM1200 - 12.01.40"),
		PM1200_V120531("PM1200 - 12.05.31"),
		MOBA("MOBA"),
		MOBA_N("MOBA N"),
		MOBA_M("MOBA M"),
		MOBA_CP100("MOBA CP100"),
		WK_INET_PLUS_PRINT("WK INET +PRINT"),
		WK_INET_WKINFO("WK INET - WKINFO");
		
		/**
		 * Label shown to the user and matched verbatim and case-sensitively by the string
		 * comparisons in decodePoids and getAvailableTicketOfPesee; renaming a label here without
		 * changing those comparisons stops that type from decoding.
		 */
		private final String value;
        /**
         * Labels in declaration order, filled once by the static block below after all constants
         * exist.
         */
        private static final List<String> VALUES;
        TypePesee(String value) {
            this.value = value;
        }
        
        static {
            VALUES = new ArrayList<String>();
            for (TypePesee typePesee : TypePesee.values()) {
            	VALUES.add(typePesee.value);
            }
        }
        
        /**
         * Read-only view over VALUES, so callers can list the labels but cannot add or remove any.
         */
        public static List<String> getValues() {
            return Collections.unmodifiableList(VALUES);
        }
	}
	
	private static String PESEE_PME_1155 = "PME1155";
	private static String PESEE_PME_1200 = "PME1200";
	private static String PESEE_PME_1800 = "PME1800";
	
	/**
	 * Created lazily by getInstance on its first call and kept for the life of the class.
	 */
	private static PeseeManager m_Instance = null;
	
	public static PeseeManager getInstance() {
		if (m_Instance == null) {
			m_Instance = new PeseeManager();
		}
		return m_Instance;
	}
	
	/**
	 * Chooses a decoder by exact label and returns its result, or -1 when the label matches none,
	 * such as "AUCUN". Some decoders catch their own parse errors and return -1; the PM1155,
	 * PM1200 and PM1200 V120531 decoders do not catch, so a malformed text makes their exceptions
	 * reach the caller.
	 */
	public static double decodePoids(String typePesee, String texteEntier) {
		double Poids = -1;
		
		if (typePesee.equals("PM1155")) {				
			Poids = decodePME1155(texteEntier);				
		} else if (typePesee.equals("MOBA CP100")) {
			Poids = decodeMOBACP100(texteEntier);
		} else if (typePesee.equals("MOBA")) {
			Poids = decodeMOBA(texteEntier);
		} else if (typePesee.equals("MOBA N")) {
			Poids = decodeMOBA_N(texteEntier);
		} else if (typePesee.equals("MOBA M")) {
			Poids = decodeMOBA_M(texteEntier);
		} else if (typePesee.equals("WK INET +PRINT")) {
			Poids = decode_WKINET_PLUS_PRINT(texteEntier);
		} 
		
		// Checked as a separate if rather than in the chain above; since the labels are distinct,
		// at most one branch of the whole method runs.
		if (typePesee.equals("PM1200 - 12.01.40")) {
			Poids = decodePME1200(texteEntier);
		}
		
		if (typePesee.equals("PM1200 - 12.05.31")) {
			Poids = decodePME1200_V120531(texteEntier);
		} else if (typePesee.equals("WK INET - WKINFO")) {
			
			Poids = decode_WKINET_WKINFO(texteEntier);
		}
		
		return Poids;
	}

	
	/**
	 * Scratch copy of the received text, shared by the MOBA, MOBA M, MOBA N, MOBA CP100 and WK
	 * INET decoders; each overwrites it on entry and most reset it to "" at the end of a normal
	 * run.
	 */
	private static String mTextCompletRead = "";
	
	/**
	 * Reads a PM1155 ticket by checking for the keywords total, net, brut and kg in a fixed order,
	 * then cutting the text between two keyword positions and stripping the letters of those
	 * keywords. It catches no parse error, so text that fits a branch but holds no clean number
	 * throws NumberFormatException to the caller.
	 */
	private static double decodePME1155(String TaskData) {
		double PoidsNET = -1;
		// Lowercasing lets the keyword tests below match however the indicator capitalises
		// "Total", "Net" or "Brut".
		TaskData =  TaskData.trim().toLowerCase();
		
		Log.i("PeseePM1155", "decodePME1155 Pesee1155 textRead= " + TaskData );

		// Total line without a net line. Example: "total 125kg" gives lastIndexOf("l") = 4 and
		// lastIndexOf("kg") = 9, so the slice is "l 125"; removing the letters of "total" and "kg"
		// leaves "125", parsed as 125.0.
		if (TaskData.contains("total") && TaskData.contains("kg") && !TaskData.contains("net")) {
			Log.i("PeseePM1155", "(1) Pesee1155 : TOTAL trouvé et NET non trouvé" + TaskData );
				int debut = TaskData.lastIndexOf("l");
				int fin  = TaskData.lastIndexOf("kg");
				TaskData =  TaskData.substring(debut, fin);
				
				// Only single letters are removed, so any other letter left in the slice makes
				// parseDouble fail.
				TaskData = TaskData.replace("t", "");
				TaskData = TaskData.replace("o", "");
				TaskData = TaskData.replace("t", "");
				TaskData = TaskData.replace("a", "");
				TaskData = TaskData.replace("l", "");
				TaskData = TaskData.replace("k", "");
				TaskData = TaskData.replace("g", "");
				TaskData = TaskData.replace("?", "");
				TaskData = TaskData.replace("-", "");
				TaskData = TaskData.trim();
				Log.i("PeseePM1155", "(1) Pesee1155 : sans parasite " + TaskData );
				
				PoidsNET = Double.parseDouble(TaskData);//On recupere le total net
			
			Log.i("PeseePM1155", "(1) Pesee1155 NET: " +PoidsNET);
		} else if (TaskData.contains("total") && TaskData.contains("kg") && TaskData.contains("net")) {
			Log.i("PeseePM1155", "(2) Pesee1155 : TOTAL NET trouvé" + TaskData );
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Example: "net 80kg total 120kg" gives the slice "net 80kg " from index 0 to 9,
				// which becomes " 80 " after the letter removals and parses as 80.0.
				int debut = TaskData.lastIndexOf("net");
				int fin  = TaskData.lastIndexOf("total");
				TaskData =  TaskData.substring(debut, fin);
				
				TaskData = TaskData.replace("n", "");
				TaskData = TaskData.replace("e", "");
				TaskData = TaskData.replace("t", "");
				TaskData = TaskData.replace("k", "");
				TaskData = TaskData.replace("g", "");
				TaskData = TaskData.replace("?", "");
				TaskData = TaskData.replace("t", "");
				TaskData = TaskData.replace("o", "");
				TaskData = TaskData.replace("t", "");
				TaskData = TaskData.replace("a", "");
				TaskData = TaskData.replace("l", "");
				Log.i("PeseePM1155", "(2) Pesee1155 : sans parasite " + TaskData );
				
				
				// No trim is needed here because parseDouble ignores leading and trailing
				// whitespace.
				PoidsNET = Double.parseDouble(TaskData);//On recupere le total net
			
			Log.i("PeseePM1155", "(2) Pesee1155 NET: " +PoidsNET);
		} else if (TaskData.contains("brut") && TaskData.contains("kg")) {
			Log.i("PeseePM1155", "(3) Pesee1155 : BRUT trouvé" + TaskData );
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				int debut = TaskData.lastIndexOf("net");
				int fin  = TaskData.lastIndexOf("brut");
				TaskData =  TaskData.substring(debut, fin);
				
				TaskData = TaskData.replace("n", "");
				TaskData = TaskData.replace("e", "");
				TaskData = TaskData.replace("t", "");
				TaskData = TaskData.replace("k", "");
				TaskData = TaskData.replace("g", "");
				TaskData = TaskData.replace("?", "");
				TaskData = TaskData.replace("b", "");
				TaskData = TaskData.replace("r", "");
				TaskData = TaskData.replace("u", "");
				TaskData = TaskData.replace("t", "");
				Log.i("PeseePM1155", "(3) Pesee1155 : sans parasite " + TaskData );
				
				PoidsNET = Double.parseDouble(TaskData);//On recupere le total net
			
			Log.i("PeseePM1155", "(3) Pesee1155 NET: " +PoidsNET);
		} else	if (TaskData.contains("t")&& TaskData.contains("kg")) {
			Log.i("PeseePM1155", "(4) Pesee1155 : T trouvé et kg trouvé" + TaskData );
			int debut = TaskData.lastIndexOf("t");
			int fin  = TaskData.lastIndexOf("kg");
			TaskData =  TaskData.substring(debut, fin);

			TaskData = TaskData.replace("n", "");
			TaskData = TaskData.replace("e", "");
			TaskData = TaskData.replace("t", "");
			TaskData = TaskData.replace("k", "");
			TaskData = TaskData.replace("g", "");
			TaskData = TaskData.replace("?", "");
			TaskData = TaskData.trim();
			Log.i("PeseePM1155", "(4) Pesee1155 : sans parasite " + TaskData );
			
			PoidsNET = Double.parseDouble(TaskData);//On recupere le total net
		
			Log.i("PeseePM1155", "(4) Pesee1155 NET: " +PoidsNET);
		}
		
		// Pause of 100 ms on the calling thread before returning, taken even when no branch
		// matched.
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Log.i("PeseePM1155", "PesePM1155 Envoie du poids : " + PoidsNET);
		
		// A parsed -1 stays negative and is read as "no weight" by callers; any other negative
		// reading, such as -250, becomes 250.
		if (PoidsNET != -1)
			PoidsNET = Math.abs(PoidsNET);
		
		return PoidsNET;
	}
	
	/**
	 * Builds the user-facing description of the three PM1155 ticket layouts: a net line, a total
	 * line, and net plus brut lines. These correspond to the fallback, total-only and brut
	 * branches of decodePME1155.
	 */
	private static String getTicketPME1155Available() {
		String ticketAvailable = "";

		try {
			String ticket1 = "Ticket 1 (possible avec ou sans entête): " + System.lineSeparator() + "-------------------"
					+System.lineSeparator()+ "Vishay" +System.lineSeparator()+ "PME France" +System.lineSeparator()+ "-------------------" 
					+System.lineSeparator() +"+33 1 30 799 700" +System.lineSeparator() +"-------------------"+ System.lineSeparator()
	                +"Heure  HH:mm" + System.lineSeparator()
	                +"Date   JJ/MM/AA" +System.lineSeparator()
	                + System.lineSeparator()
	                +"Net    xxxkg"+ System.lineSeparator()
	                +"-------------------"+ System.lineSeparator()
	                + System.lineSeparator() ;
			
			
			String ticket2 = "Ticket 2 (possible avec ou sans entête): " + System.lineSeparator() + "-------------------"
					+System.lineSeparator()+ "Vishay" +System.lineSeparator()+ "PME France" +System.lineSeparator()
					+ "-------------------" +System.lineSeparator()+ "+33 1 30 799 700" +System.lineSeparator()
					+ "-------------------" + System.lineSeparator()
					+"Heure  HH:mm" + System.lineSeparator() 
					+ "Date   JJ/MM/AA" + System.lineSeparator()
	                + System.lineSeparator() 
	                +"Total    xxxkg"+ System.lineSeparator()
	                +"-------------------"+ System.lineSeparator()
	                + System.lineSeparator();
	                     
         String ticket3 = "Ticket 3 (possible avec ou sans entête): " + System.lineSeparator() + "-------------------"
					+System.lineSeparator()+ "Vishay" +System.lineSeparator()+ "PME France" +System.lineSeparator()
					+ "-------------------" +System.lineSeparator()+ "+33 1 30 799 700" +System.lineSeparator()
					+ "-------------------" + System.lineSeparator()
					+"Heure  HH:mm" + System.lineSeparator() 
					+ "Date   JJ/MM/AA" + System.lineSeparator()
	                + System.lineSeparator() 
	                +"Net    xxxkg"+ System.lineSeparator()
	                +"Brut   xxxkg"+ System.lineSeparator()
	                +"-------------------"+ System.lineSeparator()
	                + System.lineSeparator();

			// Concatenated in display order; the catch below only logs and then returns whatever
			// was assigned, which is "" if the concatenation did not complete.
			ticketAvailable = ticket1 + ticket2+ ticket3;
		} catch (Exception Err) {
			LOG.error("PeseePM1155 getAvailableTicket:" + Err.getMessage());
		}
		
		return ticketAvailable; 
	}

	/**
	 * Reads a MOBA CP100 ticket. Texts containing "gross" take the value between the last "):" and
	 * the first " n"; the other layouts take the value between the T (or B, or " g") marker and
	 * the N marker. Any failure while slicing or parsing is caught and gives -1.
	 */
	private static double decodeMOBACP100(String TexteRecu) {
		double PoidsNET = -1;
		
		try {
			mTextCompletRead = TexteRecu;
			mTextCompletRead =  mTextCompletRead.toLowerCase();
			
			
			LOG.debug("PeseMOBA_OTUS decodeMOBACP100 TexteConcatener lu:" + mTextCompletRead);
				
            // The N marker is required by every path below; without any 'n' the method returns -1
            // at once.
            if (mTextCompletRead.equals("") || !mTextCompletRead.contains("n")) {
            	return -1;
            }
            
            String textRead = mTextCompletRead;
            
			LOG.debug("PeseMOBA_CP100 decodeMOBACP100 textRead:" + textRead);
				
            if (textRead.contains("n")) {
            	String tNet = "";
            	
            	try {
				  	// Gross layout. Example: "gross (sum):\n120kg n\nno of parts: 3" has "gross",
				  	// "(sum" and "no" removed, giving " ):\n120kg n\n of parts: 3"; the slice from
				  	// "):" to " n" is "):\n120kg", and stripping the markers, ')' and ':' leaves
				  	// "120", read as 120.
				  	if (textRead.contains("gross")) {
				  		LOG.debug("decodeMOBACP100  textRead Gross detect :" + textRead);
				  		
				  		// la valeurconvertie en sting est à la fin de la strnig textRead2
				  		String textRead2 = textRead.substring(textRead.indexOf("gross"));
				  		textRead2 = textRead2.replace("gross","");
						textRead2 = textRead2.replace("(sum","");
						textRead2 = textRead2.replace("no","");
						LOG.debug("decodeMOBACP100 textRead apres modif:" + textRead2);
						
						tNet =  textRead2.substring(textRead2.lastIndexOf("):"), textRead2.indexOf(" n"));
						tNet = tNet.replace("n", "");
						tNet = tNet.replace("t", "");
						tNet = tNet.replace("kg", "");
						tNet = tNet.replace("#", "");
						tNet = tNet.replace("£", "");
					  	tNet = tNet.replace("&", "");
					  	tNet = tNet.replace("?", "");
					  	tNet = tNet.replace(")", "");
					  	tNet = tNet.replace(":", "");
					  	tNet = tNet.trim();
					  	LOG.debug("decodeMOBACP100  textRead Gross  :" + tNet);
					  	PoidsNET = Integer.parseInt(tNet);
				  		
				  	} else {
						
				  		// "date" is removed because its 't' would otherwise be found by
				  		// indexOf("t") before the real T marker.
				  		textRead = textRead.replace("date", "");
				  		textRead = textRead.replace("heure", "");
			
				  		// Layouts whose first line ends with " g" (G instead of B).
				  		if (textRead.contains(" g")) {
				  			
				  			// When the T marker follows " g", the slice runs from the first 't' to
				  			// the first 'n', i.e. the number on the N line. Example: "# 500 kg
				  			// g\n# 100 kg t\n# 400 kg n" slices "t\n# 400 kg ", which becomes
				  			// "400". A "pt" marker works the same way because its 't' is still the
				  			// first 't'.
				  			if (textRead.indexOf("t") > textRead.indexOf(" g")) {
				  				//recuperer le poids net
				  				tNet =  textRead.substring(textRead.indexOf("t"), textRead.indexOf("n"));
				  				LOG.debug("decodeMOBACP100 tNet:" + tNet);
				  				tNet = tNet.replace("n", "");
				  				tNet = tNet.replace("t", "");
				  				tNet = tNet.replace("kg", "");
				  				tNet = tNet.replace("#", "");
				  				tNet = tNet.replace("£", "");
							  	tNet = tNet.replace("&", "");
							  	tNet = tNet.replace("?", "");
				  				tNet = tNet.replace("*", ""); 
				  				tNet = tNet.trim();
				  				LOG.debug("decodeMOBACP100 tNet apres modif:" + tNet);
				  				PoidsNET = Integer.parseInt(tNet);//On recupere le poids net
				  				
				  				LOG.debug("decodeMOBACP100 tNet:" + tNet);
				
				  			} else {
				  				tNet = textRead.substring(textRead.indexOf(" g"), textRead.indexOf("n") - textRead.indexOf(" g"));
				  				LOG.debug("decodeMOBACP100 tNet:" + tNet);
				
				  				StringBuilder str = new StringBuilder(tNet);
				  				// Drops the first four characters of the slice before stripping
				  				// markers; a slice shorter than four characters makes delete
				  				// throw, which the inner catch turns into -1.
				  				str.delete(0, 4);
				  				tNet = str.toString();
				  				LOG.debug("decodeMOBACP100 tNet apres modif:" + tNet);
				  				tNet = tNet.replace("kg", "");
				  				tNet = tNet.replace("n", "");                            
				  				tNet = tNet.replace("#", "");
				  				tNet = tNet.replace("£", "");
							  	tNet = tNet.replace("&", "");
							  	tNet = tNet.replace("?", "");
				  				tNet = tNet.replace("*", ""); 
				  				tNet = tNet.trim();
				                
				  				PoidsNET = Integer.parseInt(tNet);
				  			}
				  		} else {
				  			
				  			// Same approach with 'b' as the first marker: if the first 't' comes
				  			// after the first 'b', the net value is the text between the T and N
				  			// markers.
				  			if (textRead.indexOf("t") > textRead.indexOf("b")) {
				  				tNet =  textRead.substring(textRead.indexOf("t"), textRead.indexOf("n"));
				  				LOG.debug("decodeMOBACP100 tNet:" + tNet);
				  				tNet = tNet.replace("n", "");
				  				tNet = tNet.replace("t", "");
				  				tNet = tNet.replace("kg", "");
				  				tNet = tNet.replace("#", "");
				  				tNet = tNet.replace("£", "");
							  	tNet = tNet.replace("&", "");
							  	tNet = tNet.replace("?", "");
				  				tNet = tNet.trim();
				  				LOG.debug("decodeMOBACP100 tNet apres modif:" + tNet);
				
				  				PoidsNET = Integer.parseInt(tNet);//On recupere le poids net
				
				  				LOG.debug("decodeMOBACP100 tNet:" + tNet);
				
				  			} else {
				  				tNet = textRead.substring(textRead.indexOf("b"), textRead.indexOf("n") - textRead.indexOf("b"));
				  				LOG.debug("decodeMOBACP100 tNet:" + tNet);
				  					
				  				StringBuilder str = new StringBuilder(tNet);
				  				str.delete(0, 4);
				  				tNet = str.toString();
				  				LOG.debug("decodeMOBACP100 tNet apres modif:" + tNet);
				  				tNet = tNet.replace("kg", "");
				  				tNet = tNet.replace("n", "");                             
				  				tNet = tNet.replace("#", "");
				  				tNet = tNet.replace("£", "");
							  	tNet = tNet.replace("&", "");
							  	tNet = tNet.replace("?", "");
				  				tNet = tNet.trim();
				
				  				PoidsNET = Integer.parseInt(tNet);
				  			}
				  		}
				  	}
            	} catch (Exception Err) {
            		// Any slicing or parse error inside the layouts yields -1, which also skips
            		// the Math.abs step below.
            		PoidsNET = -1;
            		LOG.error("decodeMOBACP100 Erreur Conversion du poids N : " + Err.getMessage() + " poids NET " + tNet);
            	}
            } else {
            	PoidsNET = -1;
            }
				
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
				
			LOG.debug("PeseMOBACP100 Envoie du poids : " + PoidsNET);
				
			if (PoidsNET != -1)
				PoidsNET = Math.abs(PoidsNET);
			
			// Cleared after a normal run; the early return above and the outer catch leave the
			// shared field holding this call's text.
			mTextCompletRead = "";

		} catch (Exception Err) {
			LOG.error("decodeMOBACP100 Erreur :" + Err.getMessage());

		}
			
		return PoidsNET;
	}
	
	
	
	/**
	 * Builds the description of the five MOBA CP100 layouts: B/T/N lines, G/T/N lines with '#',
	 * G/PT/N lines, G/T/N lines with "**" in place of "kg", and the gross-sum layout read by the
	 * "gross" branch.
	 */
	private static String getTicketMOBACP100Available() {
		String ticketAvailable = "";
		
		try {
			
            String ticket1 = "Ticket 1 :" + System.lineSeparator() + System.lineSeparator()
                    + "& date : 03.11.14"+ System.lineSeparator()
                    + "& heure : 13.38.00 " + System.lineSeparator()
                    + "xx kg B" + System.lineSeparator()
                    + "xx kg T" + System.lineSeparator()
                    + "xx kg N" + System.lineSeparator()
                    + System.lineSeparator();
                    
            String ticket2 = "Ticket 2 :" + System.lineSeparator() + System.lineSeparator()
                    + "& date : 03.11.14" + System.lineSeparator()
                    + "& heure : 13.38.00 " + System.lineSeparator()
                    + "# xx kg G" + System.lineSeparator()
                    + "# xx kg T" + System.lineSeparator()
                    + "# xx kg N" + System.lineSeparator()
                    + System.lineSeparator();
                    
            String ticket3 = "Ticket 3 :" + System.lineSeparator() + System.lineSeparator()
                    + "& date : 03.11.14" + System.lineSeparator()
                    + "& heure : 13.38.00 " + System.lineSeparator()
                    + "# xx kg G" + System.lineSeparator()
                    + "# xx kg PT" + System.lineSeparator()
                    + "# xx kg N" + System.lineSeparator()
                    + System.lineSeparator();
                    
            String ticket4 = "Ticket 4 :" + System.lineSeparator() + System.lineSeparator()
                    + "& date : 03.11.14" + System.lineSeparator()
                    + "& heure : 13.38.00 " + System.lineSeparator()
                    + "# xx** G" + System.lineSeparator()
                    + "# xx** T" + System.lineSeparator()
                    + "# xx** N" + System.lineSeparator()
                    + System.lineSeparator();
            
            String ticket5 = "Ticket 5 :" + System.lineSeparator() + System.lineSeparator()
                    + "0" + System.lineSeparator()
                    + "Gross (Sum):" + System.lineSeparator()
                    + "xxkg N" + System.lineSeparator()
                    + "No of Parts:    x" + System.lineSeparator();

            ticketAvailable = ticket1 + ticket2+ ticket3 + ticket4 + ticket5;
		} catch (Exception Err) {
			LOG.error("PeseeMOBACP100 getAvailableTicket:" + Err.getMessage());
		}
		
		return ticketAvailable; 
	}

	/**
	 * Reads a MOBA ticket case-sensitively and returns the value on the T line minus the value on
	 * the B line, made positive. Each value lies between a marker character ('#', '£', '&' or '?')
	 * and its letter.
	 */
	private static double decodeMOBA(String TexteRecu) {
		double PoidsNET = -1;
		
		try {
			mTextCompletRead = TexteRecu;
			LOG.debug("MOBA_M TexteConcatener lu:" + mTextCompletRead);
			boolean NegatifVerifie = false;
			
            // Unlike the other MOBA decoders, the input is not lowercased, so the B and T markers
            // must be uppercase.
            if (mTextCompletRead.equals("") || !mTextCompletRead.contains("T")) {
            	return -1;
            }
            	
       		double PoidsTARE = 0;
       		double PoidsTotal = 0;
       			
            // Keeps only the text up to and including the last 'T', so an N line after it plays no
            // part in the result.
            String stringRecu =   mTextCompletRead.substring(0, mTextCompletRead.lastIndexOf("T") + 1);                	                        	
            	
            if (stringRecu.contains("B")) {
               	try {
               		
            		String textRead =  "";
       			  	
       			  	// Only the first marker type present is used, checked in the order '#', '£',
       			  	// '&', '?'; the B slice starts at the first such marker and ends at the last
       			  	// 'B'. With no marker, textRead stays "" and parseInt throws.
       			  	if (stringRecu.contains("#")) {
       			  		textRead =  stringRecu.substring( stringRecu.indexOf('#'),  stringRecu.lastIndexOf('B'));
       			  	} else if (stringRecu.contains("£")) {
       			  		textRead =  stringRecu.substring( stringRecu.indexOf('£'),  stringRecu.lastIndexOf('B'));
       			  	} else if (stringRecu.contains("&")) {
       			  		textRead =  stringRecu.substring( stringRecu.indexOf('&'),  stringRecu.lastIndexOf('B'));
       			  	} else if (stringRecu.contains("?")) {
       			  		textRead =  stringRecu.substring( stringRecu.indexOf('?'),  stringRecu.lastIndexOf('B'));
       			  	}
       			  	textRead =  textRead.replace("kg","");
       			  	textRead =  textRead.replace("#","");
       			  	textRead =  textRead.replace("£","");
       			  	textRead =  textRead.replace("&","");
       			  	textRead =  textRead.replace("?","");
            	    textRead = textRead.trim();
                    PoidsTARE = Integer.parseInt(textRead);
                
                    
            	} catch (Exception Err) {
            		LOG.error("PeseeMoba sr_ReceivedEvent Erreur Conversion du poids B :" + Err.getMessage());
            			
            		// A failed B parse sets NegatifVerifie, which makes the method skip Math.abs,
            		// and leaves -1 as the B value.
            		NegatifVerifie = true;
            		PoidsTARE = -1;
            	}
       			
       		} else {
       			// A text with no 'B' uses -1 as the B value without setting the flag, so the
       			// difference is still made positive.
       			PoidsTARE = -1;
       		}
            
            if (stringRecu.contains("T")) {
            	try {
            		String textRead =  "";
      			  	
      			  	if (stringRecu.contains("#")) {
      			  		// The T slice starts at the last marker, which is the one on the T line
      			  		// when each line has its own marker.
      			  		textRead =  stringRecu.substring( stringRecu.lastIndexOf('#'),  stringRecu.lastIndexOf('T'));
      			  	} else if (stringRecu.contains("£")) {
      			  		textRead =  stringRecu.substring( stringRecu.lastIndexOf('£'),  stringRecu.lastIndexOf('T'));
      			  	} else if (stringRecu.contains("&")) {
      			  		textRead =  stringRecu.substring( stringRecu.lastIndexOf('&'),  stringRecu.lastIndexOf('T'));
      			  	} else if (stringRecu.contains("?")) {
      			  		textRead =  stringRecu.substring( stringRecu.lastIndexOf('?'),  stringRecu.lastIndexOf('T'));
      			  	}
      			  	textRead =  textRead.replace("kg","");
      			  	textRead =  textRead.replace("#","");
      			  	textRead =  textRead.replace("£","");
      			  	textRead =  textRead.replace("&","");
      			  	textRead =  textRead.replace("?","");
            	    textRead = textRead.trim();
                    PoidsTotal  = Integer.parseInt(textRead);
            	} catch (Exception Err) {
          			LOG.error("PeseeMoba sr_ReceivedEvent Erreur Conversion du poids T :" + Err.getMessage());
            			
          			PoidsTotal = -1;
          		}
            } else {
            	PoidsTotal = -1;
            }
           	// Example: "#1500 B\n#300 T" gives 1500 for B and 300 for T, so 300 - 1500 = -1200,
           	// and Math.abs below returns 1200.
           	PoidsNET = PoidsTotal - PoidsTARE;
				
            try {
                Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
				
			LOG.debug("PeseeMoban Envoie du poids : " + PoidsNET);
			
			if (PoidsNET != -1 && !NegatifVerifie)
				PoidsNET = Math.abs(PoidsNET);
			
			mTextCompletRead = "";
		} catch (Exception Err) {
			LOG.error("decodeMOBA Erreur :" + Err.getMessage());

		}
		
		return PoidsNET;
	}
	
	
	
	/**
	 * Builds the description of the two MOBA layouts, B and T lines with an optional N line; the
	 * decoder ignores anything after the last T.
	 */
	private static String getTicketMOBAAvailable() {
		String ticketAvailable = "";
		try {

            String ticket1 =  "Ticket 1 : " + System.lineSeparator() +
            					"#xx B" + System.lineSeparator() +
                                "#xx T" + System.lineSeparator() +
                                System.lineSeparator();
             
            String ticket2 =  "Ticket 2 : " + System.lineSeparator() +
            					"#xx B" + System.lineSeparator() +
                                "#xx T" + System.lineSeparator() +
                                "#xx N" + System.lineSeparator() +
                                System.lineSeparator();
            ticketAvailable = ticket1 + ticket2;
		} catch (Exception Err) {
			LOG.error("PeseeMOBA  formatTicket Erreur :" + Err.getMessage());
		}
		
		return ticketAvailable; 
	}
	
	/**
	 * Reads a MOBA M ticket in lowercase and returns the value printed on the N line, taken from
	 * the text between the T marker and the N marker. Parse or slice errors give -1.
	 */
	private static double decodeMOBA_M(String TexteRecu) {
		double PoidsNET = -1;
		
		try {
		
			mTextCompletRead = TexteRecu;
			mTextCompletRead =  mTextCompletRead.toLowerCase();
			
			LOG.debug("MOBA_M TexteConcatener lu:" + mTextCompletRead);
			
            if (mTextCompletRead.equals("") || !mTextCompletRead.contains("n")) {
            	return PoidsNET;
            }
                
			LOG.debug("PeseeMobam sr_ReceivedEvent textRead:" + TexteRecu);
				
            if (mTextCompletRead.contains("n")) {
            	
            	try {
            		int debut;
            		int fin;
            		
            		// When no 'b' is present, indexOf returns -1, so any 't' satisfies this test
            		// and the first branch is used.
            		if (mTextCompletRead.indexOf("t") > mTextCompletRead.indexOf("b")) {
  				  		debut = mTextCompletRead.indexOf('t');
  				  		fin = mTextCompletRead.indexOf('n');
  				  		
  				  		// Example: "100 kg b\n20 kg t\n80 kg n" slices from the first 't' to the
  				  		// first 'n', giving "t\n80 kg ", which becomes "80" after removing 't',
  				  		// "kg" and the marker characters.
  				  		String tNet =  mTextCompletRead.substring(debut, fin);
  				  		LOG.debug("PeseeMobam sr_ReceivedEvent tNet:" + tNet);
  				  		LOG.debug("PeseeMobam sr_ReceivedEvent tNet apres modif:" + tNet);
	
  				  		tNet = tNet.replace("n", "");
  				  		tNet = tNet.replace("t", "");
  				  		tNet = tNet.replace("kg", "");
  				  		tNet = tNet.replace("#", "");
					  	tNet = tNet.replace("£", "");
					  	tNet = tNet.replace("&", "");
					  	tNet = tNet.replace("?", "");
  				  		tNet = tNet.trim();
  				  		PoidsNET = Integer.parseInt(tNet);//On recupere le poids net
	
  				  	} else {
  				  			debut = mTextCompletRead.indexOf('b');
  				  			fin = mTextCompletRead.indexOf('n');
  				  			
  				  			String tNet =  mTextCompletRead.substring(debut, fin);
  				  			LOG.debug("PeseeMobam sr_ReceivedEvent tNet:" + tNet);
  				  				
  				  			StringBuilder str = new StringBuilder(tNet);
  				  			// Drops the first four characters of the slice starting at 'b' before
  				  			// stripping "kg", 'n' and the markers.
  				  			str.delete(0, 4);
  				  			tNet = str.toString();
  				  			LOG.debug("PeseeMobam sr_ReceivedEvent tNet apres modif:" + tNet);
  				  			tNet = tNet.replace("kg", "");
  				  			tNet = tNet.replace("n", "");                              
  				  			tNet = tNet.replace("#", "");
  				  			tNet = tNet.replace("£", "");
  				  			tNet = tNet.replace("&", "");
  				  			tNet = tNet.replace("?", "");
  				  			tNet = tNet.trim();
  				  			PoidsNET = Integer.parseInt(tNet);
  				  	}
  			  	
            	} catch (Exception Err) {
            		// Logged at debug level only, so a rejected MOBA M ticket leaves no error
            		// entry.
            		LOG.debug("PeseeMobam sr_ReceivedEvent Erreur Conversion du poids N :" + Err.getMessage());
            		PoidsNET = -1;
            		
            	}
            			
            } else {
            	PoidsNET = -1;
            }
			
			try {
                Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
				
			LOG.debug("PeseeMoban Envoie du poids : " + PoidsNET);
				
			if (PoidsNET != -1)
				PoidsNET = Math.abs(PoidsNET);
			
			mTextCompletRead = "";
		} catch (Exception Err) {
			LOG.error("decodeMOBAM Erreur :" + Err.getMessage());

		}
		
		return PoidsNET;
	}
	
	/**
	 * Builds the description of the three MOBA M layouts: B/T/N lines plain, with '£', and with
	 * '#'.
	 */
	private static String getTicketMOBA_M_Available() {
		String ticketAvailable = "";
		try {

            String ticket1 = "Ticket 1 : " + System.lineSeparator() +
                                "xx kg B" + System.lineSeparator() +
                                "xx kg T" + System.lineSeparator() +
                                "xx kg N" + System.lineSeparator() +
                                System.lineSeparator();

            String ticket2 = "Ticket 2 : " + System.lineSeparator() +
                                "£ xx kg B" + System.lineSeparator() +
                                "£ xx kg T" + System.lineSeparator() +
                                "£ xx kg N" + System.lineSeparator() +
                                System.lineSeparator();
            
            String ticket3 = "Ticket 3 : " + System.lineSeparator() +
                                "#xx kg B" + System.lineSeparator() +
                                "#xx kg T" + System.lineSeparator() +
                                "#xx kg N" + System.lineSeparator() +
                                System.lineSeparator();
            
            ticketAvailable = ticket1 + ticket2 + ticket3;
		} catch (Exception Err) {
			LOG.error("PeseeMOBAM formatTicket Erreur :" + Err.getMessage());
		}
		
		return ticketAvailable; 
	}
	
	/**
	 * Reads a MOBA N ticket in lowercase by taking the text between the last ':' and the last
	 * "kg", which is the value on the NET line when that line is the last with a colon.
	 */
	private static double decodeMOBA_N(String TexteRecu) {
		double PoidsNET = -1;
		
		try {
		
			mTextCompletRead = TexteRecu;
			mTextCompletRead =  mTextCompletRead.toLowerCase();
			
			LOG.debug("PeseMOBA_OTUS decodeMOBACP100 TexteConcatener lu:" + mTextCompletRead);
				
            if (mTextCompletRead.equals("") || !mTextCompletRead.contains("n")) {
            	return PoidsNET;
            }
                
            if (mTextCompletRead.contains("n")) {
            	
            	try {
            		//recuperer le poids net
            		String tNet =  mTextCompletRead.substring(mTextCompletRead.lastIndexOf(':'), mTextCompletRead.lastIndexOf("kg"));
            		LOG.debug("PeseeMoban sr_ReceivedEvent tNet:" + tNet);
            	    LOG.debug("PeseeMoban sr_ReceivedEvent tNet apres modif:" + tNet);
            		
            		tNet = tNet.replace("kg", "");
            		tNet = tNet.replace("#", "");
            		tNet = tNet.replace(":", "");
            		tNet = tNet.trim();
            	    
            	    PoidsNET =  Integer.parseInt(tNet);//On recupere le poids net
            	} catch (Exception Err) {
            		LOG.debug("PeseeMoban sr_ReceivedEvent Erreur Conversion du poids N :" + Err.getMessage());
            		PoidsNET = -1;
            		
            	}
            			
            } else {
            	PoidsNET = -1;
            }
			
			try {
                Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
				
			LOG.debug("PeseeMoban Envoie du poids : " + PoidsNET);
				
			if (PoidsNET != -1)
				PoidsNET = Math.abs(PoidsNET);
			
			mTextCompletRead = "";
		} catch (Exception Err) {
			LOG.error("decodeMOBAN Erreur :" + Err.getMessage());

		}
		
		return PoidsNET;
	}
	
	/**
	 * Builds the single MOBA N layout with date, time, brut, tare and net lines; only the net
	 * line's colon and "kg" are used by the decoder.
	 */
	private static String getTicketMOBA_N_Available() {
		String ticketAvailable = "";
		try {
			String ticket1 = "DATE   :jj/MM/AA" + System.lineSeparator() +
                    "HEURE  :HH:mm" + System.lineSeparator() +
                    "BRUT   : xx kg B" + System.lineSeparator() +
                    "TARE   : xx kg T" + System.lineSeparator() +
                    "NET    : xx kg N";
			
			ticketAvailable = ticket1;
		} catch (Exception Err) {
			LOG.error("PeseeMOBAN formatTicket Erreur :" + Err.getMessage());
		}
		
		return ticketAvailable; 
	}
	
	/**
	 * Reads a WK INET +PRINT frame: it normalises whitespace to '&', narrows the text to the part
	 * after "kg net" or after the last "total", takes the last '&'-separated token as the weight,
	 * and also accepts a number framed as "#...*". Any exception, including from Thread.sleep,
	 * gives -1.
	 */
	private static double decode_WKINET_PLUS_PRINT(String TexteRecu) {
		double PoidsNET = -1;
		
		Log.i("WKINET_PLUS_PRINT", "PeseePM_WK_INET_PLUS_PRINT sr_ReceivedEvent Texte lu:" + TexteRecu);

		try {
			mTextCompletRead = TexteRecu;
			mTextCompletRead =  mTextCompletRead.toLowerCase();
			
         // Leading whitespace is removed and each remaining whitespace run becomes a single '&',
         // so tokens can be found by '&' boundaries below.
         String st = TexteRecu.replace("\0x03", " ");
         st = st.replace("\0x02", " ");
         st = st.replaceFirst("^\\s+", "");
         st = st.toLowerCase();
         st = st.replaceAll("\\s+", "&");
         
         // Removing '=' and these labelled tokens drops the field names, so only values and unit
         // words stay as tokens.
         st = st.replace("=", ""); 
         st = st.replace("&num", ""); 
         st = st.replace("&produit", ""); 
         st = st.replace("&tare", ""); 

         // Keeps only what follows "kg net", so a single token remains after it.
         if (st.contains("&kg&net&"))  {
        	 LOG.error("&kg&net& " + st);
        	 int indexOf = st.indexOf("&kg&net&");
        	 st = st.substring(indexOf, st.length());
        	 st = st.replace("&kg&net&", ""); 
        	 LOG.error("&kg&net& after substring : " + st);
         }
         
         LOG.error("test modif string = " + st);

         if (st.toLowerCase().contains("ticket&num")) {
        	 //Number
        	  LOG.error("Have ticket num");
        	  
        	  int indexOf = st.lastIndexOf("_", st.length());
        	  st = st.substring(indexOf);
        	 
        	  LOG.error("Have ticket num : nouv st=" + st);
         } else  if (st.toLowerCase().contains("&total&")) {
        	 // Total
        	 LOG.error("Have total");
        	 
        	 // Starts at the last "&total&" that begins before the last "kg". If the text has no
        	 // "kg", the search starts at -1, finds nothing, and substring(-1) throws, giving -1.
        	 int indexOf = st.lastIndexOf("&total&", st.lastIndexOf("kg"));
        	 st = st.substring(indexOf);
        	 
        	 LOG.error("Have total : nouv st=" + st);
         }
         
         Log.i("WKINET_PLUS_PRINT", "PeseePM_WK_INET_PLUS_PRINT : avt verif" + st );
         
         // Splitting "&total&540kg" gives "", "total" and "540kg", so the three-token test below
         // passes.
         String[] arr = st.split("&");

         LOG.error("test length=" + arr.length);
         
         // Needs at least three tokens; the weight is the last one. Example: "ticket 12 total
         // 540kg" becomes "&total&540kg", the last token "540kg" is stripped to "540", and 540.0
         // is returned.
         if (arr.length >= 3) {
        	 LOG.error("result=" + arr[arr.length-1]);
        	 String TotalNet = arr[arr.length-1];
        	 
        	 Log.i("WKINET_PLUS_PRINT", "PeseePM_WK_INET_PLUS_PRINT : TOTAL NET trouvé" + TotalNet );
        	 Log.i("WKINET_PLUS_PRINT", "PeseePM_WK_INET : texte tronqueé" );
				
				// Removes the letters of "total" and "kg", ':' and '-'; the '-' removal means a
				// negative reading cannot come out of this path.
				st = TotalNet.replace("t", "");
				st = st.replace("o", "");
				st = st.replace("t", "");
				st = st.replace("a", "");
				st = st.replace("l", "");
				st = st.replace("k", "");
				st = st.replace("g", "");
				st = st.replace(":", "");
				st = st.replace("-", "");
				st = st.replace(".", ",");
				st = st.trim();
			
				Log.i("WKINET_PLUS_PRINT", "PeseePM_WK_INET_PLUS_PRINT : sans parasite " + st );
				
				PoidsNET = Double.valueOf(st);//On recupere le total net
			
				Log.i("WKINET_PLUS_PRINT", "PeseePM_WK_INET_PLUS_PRINT Total Net: " +PoidsNET);
         } 

         // Second format, checked on the value of st left by the steps above: text starting with
         // '#' and ending with '*'. Example: "#0125*" slices "#0125", drops '#', and gives 125.0.
         if (st.startsWith("#") && st.endsWith("*")) {
        	 int startPos = st.lastIndexOf("#");
        	 int endPos = st.lastIndexOf("*");
        	 String TotalNet = st.substring(startPos, endPos);
        	 Log.i("WKINET_PLUS_PRINT", "PeseePM_WK_INET_PLUS_PRINT : texte tronqueé" );
				
				TotalNet = TotalNet.replace("#", "");
				TotalNet = TotalNet.replace("*", "");

				TotalNet = TotalNet.replace("\0x03", " ");
				TotalNet = TotalNet.replace("\0x02", " ");
				TotalNet = TotalNet.trim();
			
				Log.i("WKINET_PLUS_PRINT", "PeseePM_WK_INET_PLUS_PRINT : sans parasite " + TotalNet );
				
				PoidsNET = Double.valueOf(TotalNet);//On recupere le total net
			
				Log.i("WKINET_PLUS_PRINT", "PeseePM_WK_INET_PLUS_PRINT Total Net: " +PoidsNET);
         }
        
                
           Thread.sleep(100);
           
           Log.i("WKINET_PLUS_PRINT", "PeseePM_WK_INET Envoie du poids : " + PoidsNET);
			
			if (PoidsNET != -1)
				PoidsNET = Math.abs(PoidsNET);
			
			mTextCompletRead = "";
			
		} catch (Exception Err) {
			LOG.error("PeseePM_WK_INET_PLUS_PRINT Erreur decomposition :" + Err.getMessage());
			return -1;
		}
           
		return PoidsNET;
	}
	
	/**
	 * Reads a WK INET WKINFO frame with Pesee_WKINET_WKINFO_PATTERN and returns the number after
	 * "PESONETO;", made positive. Text with no matching frame returns -1 without waiting.
	 */
	private static double decode_WKINET_WKINFO(String incomingData) {
		double poidsNET = -1;
		
		Log.i("WKINET_WKINFO", "PeseeWKINET_WKINFO sr_ReceivedEvent Texte lu:" +incomingData);

		try {
			// Cleared first so a non-matching call leaves the shared field empty.
			mTextCompletRead = "";
			
			StringBuilder sb = new StringBuilder();
			sb.append(incomingData);
		
			// The pattern is compiled on every call; the StringBuilder only holds a copy of the
			// received text to match against.
			Pattern pattern = Pattern.compile(Pesee_WKINET_WKINFO_PATTERN);
			Matcher matcher = pattern.matcher(sb); 
			// indicates a match was found in the string 
			boolean isMatch = matcher.find();
			if (isMatch) {
				LOG.error("PeseeWKINET_WKINFO : trame WKINFO complete detecter : " + matcher.group());
				mTextCompletRead =  matcher.group(1);
		         	 
		        Log.i("WKINET_WKINFO", "PeseeWKINET_WKINFO : TOTAL NET trouvé " + mTextCompletRead);
		        // Group 1 may hold any mix of digits and '-', so a run such as "8-5" fails
		        // conversion here and the catch returns -1.
		        poidsNET = Double.valueOf(mTextCompletRead);//On recupere le total net
			
				Log.i("WKINET_WKINFO", "PeseeWKINET_WKINFO Total Net: " +poidsNET);
				
	       		try {
	       			Thread.sleep(100);
	       		} catch (InterruptedException e) {
	       			e.printStackTrace();
	       		}
	       		
	       		Log.i("WKINET_WKINFO", "PeseePM_WK_INET Envoie du poids : " + poidsNET);
				
				if (poidsNET != -1)
					poidsNET = Math.abs(poidsNET);
			}
			
		} catch (Exception Err) {
			// Errors go to android.util.Log rather than LOG in this decoder.
			Log.e("WKINET_WKINFO", "erreor PeseeWKINET_WKINFO : " + Err.getMessage());
			return -1;
		}
		return poidsNET;
	}
	
	/**
	 * Builds the description of the two WKINFO frames; only the +PRINT frame can match the
	 * pattern, since the TOTAL frame lacks "+PRINT;".
	 */
	private static String getTicketWKINET_WKINFO_Available() {
		String ticketAvailable = "";
		try {

            String ticket1 = "Ticket +PRINT :" + System.lineSeparator() + 
            	"WKINFO1.00;+PRINT;NPESADA;Num.pesée;FETCHA;date;HORA;Heure;CLIENTE;Cod_Client;PRODUCTO;Cod_Produit;TARA;Tare;PESONETO;PoidsNet;\r";
            
            String ticket2 = "Ticket TOTAL (non pris en compte):" + System.lineSeparator() +
            	"WKINFO1.00;TOTAL;NTICKET;Nºticket;DATE;Date;HEURE;Heure;CLIENT;Cod_Client;PRODUIT;Cod_Produit;POIDSTOTAL;PoidsNetTotal;\r";

            ticketAvailable = ticket1 + System.lineSeparator() + System.lineSeparator() + ticket2;
		} catch (Exception Err) {
			LOG.error("WKINET_WKINFO getAvailableTicket:" + Err.getMessage());
		}
		
		return ticketAvailable; 
	}
	
	/**
	 * Reads a PM1200 ticket in lowercase: if it contains "kg" and a 't', the value lies between
	 * the last 't' and the last "kg", which covers both the "NET" and "CHARGT" layouts. Parse
	 * errors are not caught and reach the caller.
	 */
	private static double decodePME1200(String TaskData) {
		double PoidsNET = -1;
		
		TaskData =  TaskData.trim().toLowerCase();
		
		Log.i("PeseePM1200", "decodePME1200 Pesee1200 textRead= " + TaskData );
		if (!TaskData.equals("") && TaskData.contains("kg")) {
			Log.i("PeseePM1200", "(1) Pesee1200 :  Kg trouvé" + TaskData );
			
			// "date" and "time" are removed because their 't' would otherwise be the last 't' when
			// they follow the weight line.
			TaskData = TaskData.replace("date", "");
			TaskData = TaskData.replace("heure", "");
			TaskData = TaskData.replace("time", "");
			
			Log.i("PeseePM1200", "(1) Pesee1200 :  SUP DH : " + TaskData );
			
			if (TaskData.contains("t") && TaskData.contains("kg")) {
				Log.i("PeseePM1200", "(1) Pesee1200 :  NET trouvé" + TaskData );
				
				// Example: "net 350kg" slices "t 350" and "chargt 350kg" slices "t 350" as well,
				// both read as 350.0. A 't' after the last "kg" makes the start exceed the end and
				// substring throws.
				int debut = TaskData.lastIndexOf("t");
				int fin  = TaskData.lastIndexOf("kg");
				TaskData =  TaskData.substring(debut, fin);
				
				Log.i("PeseePM1200", "(1) Pesee1200 :  net: " +  TaskData );
					
				TaskData = TaskData.replace("n", "");
				TaskData = TaskData.replace("e", "");
				TaskData = TaskData.replace("t", "");
				TaskData = TaskData.replace("k", "");
				TaskData = TaskData.replace("g", "");
				TaskData = TaskData.replace("?", "");
				
				// Strips the remaining letters of "chargt" as well as those of "net" and "kg", so
				// either label leaves only the number.
				TaskData = TaskData.replace("c", "");
				TaskData = TaskData.replace("h", "");
				TaskData = TaskData.replace("a", "");
				TaskData = TaskData.replace("r", "");
				TaskData = TaskData.replace("g", "");
				TaskData = TaskData.trim();
				
				Log.i("PeseePM1200", "(1) Pesee1200 : sans parasite " + TaskData );
				
				PoidsNET = Double.parseDouble(TaskData);//On recupere le total net
			
				Log.i("PeseePM1200", "(1) Pesee1200 NET: " +PoidsNET);
			}
		}
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Log.i("PeseePM1200", "PesePM1200 Envoie du poids : " + PoidsNET);
		if (PoidsNET != -1)
			PoidsNET = Math.abs(PoidsNET);
		
		return PoidsNET;
	}
	
	private static String getTicketPME1200Available() {
		String ticketAvailable = "";

		try {
			String ticket1 = "Ticket 1 :" + System.lineSeparator()
					+ System.lineSeparator() + "Date jj-MM-AA" + System.lineSeparator()
	                + "Heure hh:mm:ss" +System.lineSeparator() +"NET xxxKg"+ System.lineSeparator()
	                + System.lineSeparator() ;

			String ticket2 = "Ticket 2 :" + System.lineSeparator()
					+ System.lineSeparator() + "Date jj-MM-AA" + System.lineSeparator()
					+ "Heure hh:mm:ss" + System.lineSeparator() 
	                + "CHARGT xxxKg"+ System.lineSeparator()
	                + System.lineSeparator();
	                     
        
			ticketAvailable = ticket1 + ticket2;
		} catch (Exception Err) {
			LOG.error("PeseePM1155 getAvailableTicket:" + Err.getMessage());
		}
		
		return ticketAvailable; 
	}
	
	/**
	 * Reads a PM1200 frame of ';'-separated fields: the second field after the last "P1" is parsed
	 * as an integer and multiplied by 10. The input is not lowercased, and parse or index errors
	 * are not caught.
	 */
	private static double decodePME1200_V120531(String TaskData) {
		double PoidsNET = -1;
		
		TaskData =  TaskData.trim();
		
		Log.i("PeseePM1200_V120531", "decodePME1200_V120531 Pesee1200 textRead= " + TaskData );
		if (TaskData.contains("P1")) {
			Log.i("PeseePM1200_V120531", "(1) Pesee1200_V120531 :  P1 trouvé" + TaskData );
			// The last "P1" is used, so when several frames arrive together only the most recent
			// one counts.
			int debut = TaskData.lastIndexOf("P1");
			TaskData =  TaskData.substring(debut); //On recupere jusque a la fin de la chaine de caracteres
			Log.i("PeseePM1200_V120531", "(1.1) Pesee1200_V120531 :  P1 substring " + TaskData );
			
			String[] TaskDataArray = TaskData.split(";");
			
			Log.i("PeseePM1200_V120531", "PesePM1200_V120531 poids T:" + TaskDataArray[1]);

			Log.i("PeseePM1200_V120531", "(1) Pesee1200_V120531 : sans parasite " + TaskData );
			
			// Example: "P1;0042;P2;0013;" splits into "P1", "0042", "P2", "0013", so 42 * 10 = 420
			// is returned as 420.0. A field with spaces makes parseInt throw.
			PoidsNET = Double.parseDouble("" + Integer.parseInt(TaskDataArray[1]) * 10);//On recupere le total net
		
			Log.i("PeseePM1200_V120531", "(1) Pesee1200_V120531 NET: " +PoidsNET);
		}
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Log.i("PeseePM1200_V120531", "PesePM1200_V120531 Envoie du poids : " + PoidsNET);
		
		if (PoidsNET != -1)
			PoidsNET = Math.abs(PoidsNET);
		
		return PoidsNET;
	}
	/**
	 * Returns the single P1/P2 frame layout; unlike the other ticket builders it has no try block
	 * because it only assigns a literal.
	 */
	private static String getTicketPME1200__V120531_Available() {
		String ticketAvailable = "";

		
            String ticket1 = "Ticket 1 :P1;xxxx;P2;xxxx;";
              
        
			ticketAvailable = ticket1;
		
		return ticketAvailable; 
	}
	
	
	
	
	/**
	 * Decodes the bytes as Cp1252, encodes the text as UTF-16 and decodes that back, so on success
	 * the result holds the same characters as the Cp1252 decoding. If Cp1252 is unsupported, the
	 * stack trace is printed and the preset ten-byte buffer is decoded instead.
	 */
	public static String Chr(byte[] aByte){	
		
		byte[] buffer = new byte[10];
		
		try {
			String st = new String(aByte, "Cp1252");
			buffer = st.getBytes("UTF-16");
		
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace(); 
		}
		
		return new String(buffer, Charset.forName("UTF-16"));
	}
	
	
	/**
	 * Labels in TypePesee declaration order, as a read-only list; these are the strings the other
	 * public methods accept.
	 */
	public static List<String> getListOfAvailablePesee() {
		return TypePesee.getValues();		
	}
	
	
	/**
	 * Returns the sample ticket description for an exact label, "" for "AUCUN", and "inconnu" for
	 * any label with no case below, including "WK INET +PRINT".
	 */
	public static String getAvailableTicketOfPesee(String typePesee) {
		String ticketAvailable = "";
		
		// A switch on a String throws NullPointerException when typePesee is null.
		switch(typePesee) {
        case "AUCUN":
        	ticketAvailable = "";
        	break;
        	
        case "PM1155":
        	ticketAvailable = getTicketPME1155Available();
        	break;
        case "MOBA":
        	ticketAvailable = getTicketMOBAAvailable();
        	break;
        case "MOBA M":
        	ticketAvailable = getTicketMOBA_M_Available();
        	break;
        case "MOBA N":
        	ticketAvailable = getTicketMOBA_N_Available();
        	break;
        case "MOBA CP100":
        	ticketAvailable = getTicketMOBACP100Available();
        	break;
        
        case "PM1200 - 12.01.40":
        	ticketAvailable = getTicketPME1200Available();
        	break;
        case "PM1200 - 12.05.31":
        	ticketAvailable = getTicketPME1200__V120531_Available();
        	break;
        case "WK INET - WKINFO":
        	ticketAvailable = getTicketWKINET_WKINFO_Available();
        	break;
        
        default:
        	ticketAvailable = "inconnu";
        	break;
		}
		return ticketAvailable; 
	}
	
	/**
	 * Returns the same three-step instructions whatever the label, since typePesee is not read.
	 */
	public static String getPeseeHelp(String typePesee) {
		return "Pour recevoir le poids, veuillez effectuer les opérations suivantes :" + System.lineSeparator() +
			   "1) Faire une tare "  + System.lineSeparator() +
			   "2) Appuyer sur la touche print de l'afficheur de pesée (ou de la télécommande) " + System.lineSeparator() +
			   "3) Verifier le poids indiqué dans l'encadré vert. (en bas de écran)";
	}

	private static double decode_WKINET_TOTAL(String texteEntier) {
		return 0;
	}
	
}
