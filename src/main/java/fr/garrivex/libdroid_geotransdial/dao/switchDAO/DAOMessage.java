package fr.garrivex.libdroid_geotransdial.dao.switchDAO;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMessage;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOMessage {

	/** Nom du fichier où sera conservé la liste des messages **/
	private static final String MESSAGE_FILE = "message_switch.garrivex";

	private static Logger LOG = LoggerFactory.getLogger(DAOMessage.class);

	/** le context de l'application */
	private Context mContext = null;

	/**
	 * Le path de base pour l'enregistrement des differents fichiers de l'application
	 */
	private String mPathToFile;

	/**
	 * constructeur
	 */
	public DAOMessage() {
		// Empty until configure is called, so file paths are relative to the process working
		// directory before that.
		mPathToFile = "";
	}

	/**
	 * configure l'objet avec les parametres necessaires a son utilisation
	 *
	 * @param pContext
	 * @param pPathToFolder
	 */
	public void configure(Context pContext, String pPathToFolder) {
		mContext = pContext;
		if (!pPathToFolder.endsWith("/")) {
			pPathToFolder += "/";
		}
		mPathToFile = pPathToFolder;
	}


	/**
	 * Nombre maximum de messages conservés en memoire et dans le fichier. Par default ce nombre est de 20
	 */
	private int mMaxNumberOfMessage = 20;

	public void changeNumberOfMaxMessage(int pNewMaxNumber) {
		// Takes effect at the next parseServerResponse trim. A value of 0 or below empties the
		// local list then.
		mMaxNumberOfMessage = pNewMaxNumber;
	}

	/**
	 * parse la chaine passe en argument avec la liste de message deja existante (deserialise) et contenu local (enregistre de maniere permanente sur le telephone)
	 *
	 * @param pLstLocal
	 * @param stringRecu
	 * @return les messages reçus du serveur
	 */
	public ArrayList<Message> parseServerResponse(ArrayList<Message> pLstLocal, String stringRecu) {

		ArrayList<Message> tmpLstMessage = new ArrayList<Message>();

		// on parse la réponse du serveur si elle n'est pas nulle et s'il y a du contenu (upt different de 0)
		if (!stringRecu.contains("upt=\"0\"") && !stringRecu.equals("-1") && !stringRecu.equals("")) {
			Serializer serializer = new Persister();
			FluxRetour fluxRetour = null;

			try {

				fluxRetour = serializer.read(FluxRetour.class, stringRecu);

			} catch (Exception e) {
				LOG.error("error deserialise flux : message " + e.getMessage());
			}

			if (fluxRetour != null) {

				ArrayList<Message> tmpLstReceiveMessage = new ArrayList<Message>();
				// remplissage de liste temporaire des messages
				if (fluxRetour.getFluxMessages() != null) {
					for (FluxMessage tmpDynMessage : fluxRetour.getFluxMessages().getlMessage()) {
						tmpLstReceiveMessage.add(new Message(tmpDynMessage));
					}
					// on test si la liste locale contient deja le message, sinon on l'ajoute en tete de liste
					for (Message tmpMsg : tmpLstReceiveMessage) {
						// Every received message is returned, including ones already present
						// locally.
						tmpLstMessage.add(tmpMsg);

						boolean isNewMessage = true;
						for (Message tmpMsgOld : pLstLocal) {
							// Messages are matched by getID() using ==.
							if (tmpMsgOld.getID() == tmpMsg.getID()) {
								isNewMessage = false;
							}
						}
						if (isNewMessage) {
							// Each new message is inserted at index 0, so received A then B gives
							// [B, A, ...older]. pLstLocal must be non-null and is modified in
							// place.
							pLstLocal.add(0, tmpMsg);
						}
					}

					// remove message out of limits
					while (pLstLocal.size() > mMaxNumberOfMessage) {
						pLstLocal.remove(pLstLocal.size() - 1);
					}
					try {
						saveLstMessage(pLstLocal);
					} catch (Exception e) {
						LOG.error("error in parseServerResponse : " + e.getMessage());
					}
				}// endif test flux message non null
			}

		}
		return tmpLstMessage;

	}

	public ArrayList<Message> getAllMessage() {

		// Never returns null: a missing file, a null read or any error gives an empty list.
		ArrayList<Message> messageList = null;
		try {

			File file = new File(mPathToFile + MESSAGE_FILE);
			FileTools.checkFileFolderAvailability(file);

			if (file.exists()) {

				FileInputStream fis = new FileInputStream(file);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					messageList = (ArrayList<Message>) ois.readObject();
					ois.close();
				} finally {
					fis.close();
				}

				if (messageList == null) {
					messageList = new ArrayList<Message>();
				}
			} else {
				messageList = new ArrayList<Message>();
			}
		} catch (Exception e) {
			LOG.error("error while getting Message : " + e.getMessage());
			messageList = new ArrayList<Message>();
		}
		return messageList;
	}

	/**
	 * permet d'enregistrer la liste des messages passée en argument sous forme d'un arrayList<Message> est retourne true si l'operation réussit
	 *
	 * @param pLstMessage
	 * @return
	 */
	public boolean saveLstMessage(ArrayList<Message> pLstMessage) {
		// A null list writes nothing and returns true. Otherwise the file is deleted and fully
		// rewritten.
		if (pLstMessage != null) {

			try {
				File file = new File(mPathToFile + MESSAGE_FILE);
				FileTools.checkFileFolderAvailability(file);

				if (file.exists()) {
					file.delete();
				}

				FileOutputStream fos = new FileOutputStream(file);
				try {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(pLstMessage);
					oos.close();
				} finally {
					fos.close();
				}
			} catch (Exception e) {

				LOG.error("Error when saving message : " + e.getMessage());
				return false;
			}
		}

		return true;
	}

	public void deleteData() {
		File file = new File(mPathToFile + MESSAGE_FILE);
		file.delete();
	}

	public String getPathToFolder() {
		return mPathToFile;
	}
}
