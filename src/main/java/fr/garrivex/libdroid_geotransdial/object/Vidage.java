package fr.garrivex.libdroid_geotransdial.object;

import java.io.Serializable;
import java.util.Date;

/**
 * Record of one emptying. The fields are package-private, so classes in this package can read and
 * change them directly.
 */
public class Vidage implements Serializable{

		int numVidage = -1;
		String ticket = "";
		String poids = "";
		String lieu = "";
		String typeDechet = "";
		String idLieuZone = "";
		String idTypeDechet = "";
		Date dateVidage ;
		Date dateMajVidage ;
		
		/**
		 * Constructeur de la classe Vidage NC
		 */
		public Vidage() {
			// Keeps the defaults: number -1, empty strings and null dates.
			super();
		}
		
		
		/**
		 * Constructeur de la classe Vidage
		 */
		public Vidage(int numVidage, Date dateVidage, String ticket,
				String poids, String lieu, String typeDechet, String idLieuZone,
				String idTypeDechet) {
			// This form leaves dateMajVidage null; the nine-argument form sets it.
			super();
			this.numVidage = numVidage;
			this.dateVidage = dateVidage;
			this.ticket = ticket;
			this.poids = poids;
			this.lieu = lieu;
			this.typeDechet = typeDechet;
			this.idLieuZone = idLieuZone;
			this.idTypeDechet = idTypeDechet;
		}

		public Vidage(int numVidage, Date dateVidage, String ticket,
				String poids, String lieu, String typeDechet, String idLieuZone,
				String idTypeDechet, Date dateMajVidage) {
			super();
			this.numVidage = numVidage;
			this.dateVidage = dateVidage;
			this.ticket = ticket;
			this.poids = poids;
			this.lieu = lieu;
			this.typeDechet = typeDechet;
			this.idLieuZone = idLieuZone;
			this.idTypeDechet = idTypeDechet;
			this.dateMajVidage = dateMajVidage;
		}


		/** retourne le contenu du champ ticket
		 * @return the ticket
		 */
		public String getTicket() {
			return ticket;
		}
		
		/** retourne le contenu du champ poids
		 * @return the poids
		 */
		public String getPoids() {
			return poids;
		}
		
		/** retourne le contenu du champ lieu
		 * @return the lieu
		 */
		public String getLieu() {
			return lieu;
		}
		
		/** retourne le contenu du champ typeDechet
		 * @return the typeDechet
		 */
		public String getTypeDechet() {
			return typeDechet;
		}
		
		/** retourne le contenu du champ idLieuZone
		 * @return the idLieuZone
		 */
		public String getIdLieuZone() {
			return idLieuZone;
		}
		
		/** retourne le contenu du champ idTypeDechet
		 * @return the idTypeDechet
		 */
		public String getIdTypeDechet() {
			return idTypeDechet;
		}
		
		/** retourne le contenu du champ numVidage
		 * @return the numVidage
		 */
		public String getNumeroVidage() {
			// The number is returned as text, for example "-1" for a record built with the
			// no-argument constructor.
			return String.valueOf(numVidage);
		}
		
		/** retourne le contenu du champ dateVidage
		 * @return the dateVidage
		 */
		public Date getDateVidage() {
			return dateVidage;
		}
		
		/**
		 * Null unless the nine-argument constructor was used.
		 */
		public Date getDateMajVidage() {
			return dateMajVidage;
		}		
}
