package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOPlanning;
import fr.garrivex.libdroid_geotransdial.object.PlanningCircuit;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Manager de gestion des circuits planifiés (PlanningFDR/PlanningCircuit)
 *
 */
public class PlanningManager extends Manager
{
	/**
	 * Liste des circuits fdr disponibles
	 */
	private ArrayList<PlanningCircuit> listPlanningCircuitDisponible = null;
	private PlanningCircuit planningCircuitEnCours;

	public static PlanningManager getInstance()
	{	
		if(!INSTANCES_MAP.containsKey(PlanningManager.class)) 
		{
			synchronized(PlanningManager.class) 
			{
				if(!INSTANCES_MAP.containsKey(PlanningManager.class)) 
				{
					INSTANCES_MAP.put(PlanningManager.class, new PlanningManager());
				}
			}
		}
		return (PlanningManager)INSTANCES_MAP.get(PlanningManager.class);
	}

	private ArrayList<PlanningDLCallBack> m_Parent = new ArrayList<PlanningDLCallBack>();
	private String path;

	private final String PLANNINGCIRCUIT_DL = "planningcircuitdl";
	private final String PLANNINGCIRCUIT_UPTODATE = "planningcircuituptodate";
	
	/**
	 * A Handler made with no arguments binds to the Looper of the thread that builds this manager.
	 * getPlanningCircuitFromNet can run on another thread, and the listeners are still told on
	 * that first thread. Only the PLANNINGCIRCUIT_DL flag decides between success and failure.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			boolean planningIsDl = msg.getData().getBoolean(PLANNINGCIRCUIT_DL);
			boolean planningIsUpToDate = msg.getData().getBoolean(PLANNINGCIRCUIT_UPTODATE);
			if (planningIsDl)
			{
				onPlanningDL();
			}
			else
			{
				onPlanningDLFailed();
			}
		}
	};
	public PlanningManager() {
		super();
		// The list starts empty, not null, so accessors can iterate before configureManager runs.
		listPlanningCircuitDisponible = new ArrayList<PlanningCircuit>();
	}

	@Override
	public void configureManager(String m_PathToFolder)
	{
		super.configureManager(m_PathToFolder);
		if(!m_PathToFolder.endsWith("/"))
			path = m_PathToFolder + "/";
		mDAOPlanning = new DAOPlanning();
		mDAOPlanning.configure(mContext, m_PathToFolder);
		mPathToFolder = m_PathToFolder;
		// This runs after the DAO is configured, so the list reflects the new folder.
		loadAllPlanningCircuit();
	}
	
	/**
	 * Enregistre une classe d'écoute (PlanningDLCallBack) à prévenir en cas de totalité l'DL du planning.
	 * 
	 * @param m_ParentToAdd classe d'écoute qui implémente PlanningDLCallBack
	 */
	public void addOneParent(PlanningDLCallBack m_ParentToAdd)
	{
		// ArrayList accepts duplicates, so a listener added twice is notified twice.
		// removeOneParent drops only one occurrence.
		m_Parent.add(m_ParentToAdd);
	}

	/**
	 * Supprime une classe d'écoute (PlanningDLCallBack) de l'écoute des prévenances de la totalité de prise du planning.
	 * 
	 * @param m_ParentToRemove classe d'écoute qui implémente PlanningDLCallBack
	 */
	public void removeOneParent(PlanningDLCallBack m_ParentToRemove)
	{
		m_Parent.remove(m_ParentToRemove);
	}

	/**
	 * Supprime tous les éléments de la liste des classes d'écoute 
	 */
	public void removeAllParent()
	{
		m_Parent.clear();
	}
	
	private void onPlanningDL()
	{
		for(PlanningDLCallBack oParent : m_Parent)
			oParent.onPlanningDL();
	}
		
	private void onPlanningDLFailed()
	{
		for(PlanningDLCallBack oParent : m_Parent)
			oParent.onPlanningDLFailed();
	}
		
	private void onPlanningAlreadyUpToDate()
	{
		for(PlanningDLCallBack oParent : m_Parent)
			oParent.onPlanningAlreadyUpToDate();
	}

	/**
	 * Récupère le planning via internet, parse la réponse et sauvegarde les modifications dans le DAO.
	 *
	 * @param	sImei IMEI du téléphone
	 * @param	idClient identifiant de la collectivité
	 * @return	si une erreur est survenu pendant le téléchargement, le traitement ou le parsage du planning
	 */
	public boolean getPlanningCircuitFromNet(String sImei, long idClient)
	{
		StringBuilder builder = new StringBuilder();
		// The URL carries the version and md5 of the planning currently stored by the DAO.
		String sUrl = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(super.mUrlInterfaceToUse)
											+ "mob_planningfdr.php?imei="+ sImei
											+ "&idclient="+ idClient +"&dtype=2&versionliste="+ mDAOPlanning.getActualVersion()
											+ "&md5="+ mDAOPlanning.getActualMd5());
		
		String sReponseServeur = "";
		//téléchargement du fichiers s'il y a lieu
		try
		{
			if(isDemo)
			{
				// Demo mode builds three circuits: now, now plus one day and now plus two days.
				// They use the same "dd/MM/yyyy HH:mm:ss" format that is parsed later, so the
				// daily view shows only the first and the weekly view shows all three.
				Calendar now = Calendar.getInstance();
				Calendar demain = (Calendar) now.clone();
				demain.add(Calendar.DAY_OF_YEAR, +1);
				Calendar ajd = (Calendar) now.clone();
				ajd.add(Calendar.DAY_OF_YEAR, +2);
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				sReponseServeur = 	builder.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n")
									.append("<Retour>\n").append("\t")
									.append("<FDR ver=\"1481817989\" md5=\"83d04a7e7af5a4766d6ce5204c9ab180\">\n").append("\t\t")
		  							.append("<circ d=\"").append(sdf.format(now.getTime())).append("\" r=\"1035.1.OM\" n=\"CYR Nord Mont Cindre\" id=\"27718\" c=\"14520\" idfdr=\"12\">")
		  							.append("\t\t\t<eq Nom=\"DURAND ALAIN\" Mat=\"840\" CId=\"749\" Rol=\"chauffeur\"/>\n")
		  							.append("\t\t\t<eq Nom=\"Louis MOREAU\" Mat=\"3\" CId=\"1307\" Rol=\"ripeur\"/>\n")
		  							.append("\t\t\t<eq Nom=\"Henri LEROY\" Mat=\"11\" CId=\"1303\" Rol=\"ripeur\"/>\n")
		  							.append("\t\t\t<eq Nom=\"Paul Andre FAURE\" Mat=\"14\" CId=\"1304\" Rol=\"ripeur\"/>\n")
		  							.append("\t\t</circ>\n")	  							
		  							.append("\t\t<circ d=\"").append(sdf.format(demain.getTime())).append("\" r=\"MONTAUD\" n=\"Depot vers MONTAUD\" id=\"27717\" c=\"14520\" idfdr=\"13\"/>\n")
		  							.append("\t\t<circ d=\"").append(sdf.format(ajd.getTime())).append("\" r=\"COURTAVI.RDP\" n=\"circuit courtine avec code man rond point\" id=\"27719\" c=\"14520\" idfdr=\"14\"/>\n")
									.append("\t</FDR>\n")
									.append("</Retour>\n")
									.toString();
			}
			else
			{
				sReponseServeur = TransfertHTTP.execute(sUrl);
			}
		}
		catch (Exception e)
		{
			LOG.error("error in getPlanningCircuitFromNet in part \"get response server\" : " + e.getMessage());
		}
		
		boolean bReturn = false;
		try
		{
			Bundle bundle = new Bundle();
			Message msg = handler.obtainMessage();
			// The in-memory list is replaced only when parsing succeeds; otherwise the previous
			// list stays. A message carrying the result is posted in both cases.
			if(mDAOPlanning.parseServerResponse(sReponseServeur))
			{
				listPlanningCircuitDisponible = mDAOPlanning.getAllPlanningCircuit();
				bReturn = true;
			}
			if(handler != null)
			{
				bundle.putBoolean(PLANNINGCIRCUIT_DL, bReturn);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		catch( Exception e)
		{
			LOG.error("error in getPlanningCircuitFromNet in part \"parse response server\" : " + e.getMessage());
		}
		return bReturn;
	}

	private void loadAllPlanningCircuit(){
		if(mDAOPlanning!=null)
		{
			listPlanningCircuitDisponible = mDAOPlanning.getAllPlanningCircuit();
		}
	}

	public PlanningCircuit getPlanningCircuitOfID(int idPlan)
	{
		PlanningCircuit planningRetour = null;
		// A null or empty list triggers a reload from the DAO before the search.
		if(listPlanningCircuitDisponible==null ||listPlanningCircuitDisponible.isEmpty())
		{
			loadAllPlanningCircuit();
		}
		// This is a linear scan. It returns the cached object itself, or null when no id matches.
		for(PlanningCircuit p : listPlanningCircuitDisponible)
		{
			if(p.getId() == idPlan)
				return p;
		}
		return planningRetour;
	}

	private DAOPlanning mDAOPlanning;

	@Override
	public void deleteData() {

	}

	@Override
	public void stopAllToExit() {
		// This empties only the in-memory list. The next accessor sees it empty and reloads from
		// the DAO.
		if(listPlanningCircuitDisponible!=null &&! listPlanningCircuitDisponible.isEmpty())
			listPlanningCircuitDisponible.clear();

	}

	@Override
	public void saveInstanceState(Bundle m_OutState)
	{
		try 
		{
	         if (planningCircuitEnCours != null) {
	              // Only the id is saved. restoreInstanceState looks the circuit up again from the
	              // list.
	              m_OutState.putInt("PlanningManager - idPlanningCircuitEnCours", planningCircuitEnCours.getId());
	         }
		} catch (Exception e) {
			LOG.error("PlanningManager : saveInstanceState error : " + e.getMessage());
		}

	}

	@Override
	public void restoreInstanceState(Bundle m_SavedInstanceState)
	{
		try 
		{
			// The list is reloaded before the lookup. If the DAO still has nothing, the current
			// circuit is left as it was.
			if(listPlanningCircuitDisponible==null || listPlanningCircuitDisponible.isEmpty())
			{
				if(mDAOPlanning!=null)
				{
					listPlanningCircuitDisponible = mDAOPlanning.getAllPlanningCircuit();
					if(listPlanningCircuitDisponible==null || listPlanningCircuitDisponible.isEmpty())
					{
						return;
					}
				}
			}
			//recherche du planning en cours
			if(m_SavedInstanceState.containsKey("PlanningManager - idPlanningCircuitEnCours"))
			{
				planningCircuitEnCours = getPlanningCircuitOfID(m_SavedInstanceState.getInt("PlanningManager - idPlanningCircuitEnCours"));
			}
			
		} catch (Exception e) {
			LOG.error("PlanningManager : restoreInstanceState error : " + e.getMessage());
		}

	}

	/**
	 * Classe d'interface à hériter pour récupérer les informations des méthode appeler par le manager.
	 *
	 */
	public interface PlanningDLCallBack
	{
		public void onPlanningDL();
		public void onPlanningDLFailed();
		public void onPlanningAlreadyUpToDate();
	}

	/**
	 * Retourne sous forme d'AraryList la liste de circuit en attentes
	 *
	 * @return	ArrayList<PlanningCircuit>
	 */
	public ArrayList<PlanningCircuit> getAllPlanningCircuit()
	{
		return listPlanningCircuitDisponible;
	}

	/**
	 * Retourne sous forme d'AraryList la liste des circuits prévu pour la date passé en paramètre
	 * 
	 * @param	m_DateToday date qui sert de référence au jour en cours  
	 * @return	ArrayList<PlanningCircuit>
	 */
	public ArrayList<PlanningCircuit> getAllDayliPlanningCircuit(Date m_DateToday)
	{
		ArrayList<PlanningCircuit> lstPlanningDuJourAAfficher = null;
		if(listPlanningCircuitDisponible==null || listPlanningCircuitDisponible.isEmpty())
		{
			loadAllPlanningCircuit();
		}

		if(listPlanningCircuitDisponible==null)
			return lstPlanningDuJourAAfficher;

		lstPlanningDuJourAAfficher = new ArrayList<PlanningCircuit>();
		for(PlanningCircuit p : listPlanningCircuitDisponible){
			String datestr = p.getDateDebut();
			Date dCircuit = stringToDate(datestr,"dd/MM/yyyy HH:mm:ss");
			// The window runs from midnight of the given day to the next midnight, both included.
			// A circuit starting exactly at the next midnight therefore shows on both days.
			if(dateIsBetweenDates(dCircuit, getDateWithoutTime(m_DateToday), getDateWithoutTimePlusDays(m_DateToday, 1)))
				lstPlanningDuJourAAfficher.add(p);
		}

		if(!lstPlanningDuJourAAfficher.isEmpty()){
			//tri par date et heure de début le tableau des planning al'affichage
			sortPlanningByDateAndHour(lstPlanningDuJourAAfficher,false);
		}
		return lstPlanningDuJourAAfficher;
	}

	/**
	 * Retourne sous forme d'AraryList la liste des circuits prévu sur la semaine du jour de la date passée en paramètre
	 * 
	 * @param	m_DateToday date qui sert de référence au jour en cours
	 * @return	ArrayList<PlanningCircuit>
	 */
	public ArrayList<PlanningCircuit> getAllHebdoPlanningCircuit(Date m_DateToday)
	{
		if(listPlanningCircuitDisponible==null	|| listPlanningCircuitDisponible.isEmpty())
			loadAllPlanningCircuit();
		
		if(listPlanningCircuitDisponible==null)
			return null;

		ArrayList<PlanningCircuit> lstPlanningHebdoAAfficher = new ArrayList<PlanningCircuit>();
		for(PlanningCircuit p : listPlanningCircuitDisponible)
		{
			String datestr = p.getDateDebut();
			Date dCircuit = stringToDate(datestr,"dd/MM/yyyy HH:mm:ss");
			// The window covers midnight of the given day through midnight seven days later. That
			// is the given day, the six days after it, and the instant the seventh begins.
			if(dateIsBetweenDates(dCircuit, getDateWithoutTime(m_DateToday), getDateWithoutTimePlusDays(m_DateToday, 7)))
				lstPlanningHebdoAAfficher.add(p);
		}

		if(!lstPlanningHebdoAAfficher.isEmpty()){
			//tri par date et heure de début le tableau des planning al'affichage
			sortPlanningByDateAndHour(lstPlanningHebdoAAfficher,false);
		}
		return lstPlanningHebdoAAfficher;
	}
	
	/**
	 * Trie la liste d'une tableau de circuit par dates et heures de début.
	 * 
	 * @param arrayListToSort tableau de circuit à trier
	 * @param isSortDesc false pour le sens normal, true pour l'ordre inversé
	 * @return tableau trié
	 */
	public ArrayList<PlanningCircuit> sortPlanningByDateAndHour(ArrayList<PlanningCircuit> arrayListToSort, boolean isSortDesc)
	{
		if(arrayListToSort==null)
			loadAllPlanningCircuit();

		if(isSortDesc)
			return sortPlanningByDateAndHourDesc(arrayListToSort);
		else
			return sortPlanningByDateAndHourAsc(arrayListToSort);
	}

	// comparateur permettant de trier les dates dans l'ordre croissant
	public ArrayList<PlanningCircuit> sortPlanningByDateAndHourAsc(ArrayList<PlanningCircuit> liste) {
		// The list is sorted in place; the returned reference is the argument itself.
		Collections.sort(liste,
				new java.util.Comparator<PlanningCircuit>() {
			@Override
			public int compare(PlanningCircuit ev1, PlanningCircuit ev2) {
				Date date1 = null;
				Date date2 = null;
				String datestr1 = "";
				String datestr2 = "";
				int retour = 0 ;
				// When either circuit has no start date, the pair counts as equal and keeps its
				// relative order.
				if(ev1.getDateDebut()!=null && ev2.getDateDebut()!=null){
					datestr1 =	ev1.getDateDebut();
					datestr2 =	ev2.getDateDebut();
					date1 = stringToDate(datestr1,"dd/MM/yyyy HH:mm:ss");
					date2 =	stringToDate(datestr2,"dd/MM/yyyy HH:mm:ss");
					retour = date1.compareTo(date2);
				}
				return retour;
			}
		});
		return liste;
	}

	// comparateur permettant de trier les dates dans l'ordre décroissant
	public ArrayList<PlanningCircuit> sortPlanningByDateAndHourDesc(ArrayList<PlanningCircuit> liste) {
		Collections.sort(liste,
				new java.util.Comparator<PlanningCircuit>() {
			@Override
			public int compare(PlanningCircuit ev1, PlanningCircuit ev2) {       
				Date date1 = null;
				Date date2 = null;
				String datestr1 = "";
				String datestr2 = "";
				int retour = 0 ;
				if(ev1.getDateDebut()!=null && ev2.getDateDebut()!=null){
					datestr1 =	ev1.getDateDebut();					
					datestr2 =	ev2.getDateDebut();
					date1 = stringToDate(datestr1,"dd/MM/yyyy HH:mm:ss");
					date2 =	stringToDate(datestr2,"dd/MM/yyyy HH:mm:ss");
					// The arguments are swapped compared with the ascending comparator, which
					// gives newest first. The list is sorted in place and the same instance is
					// returned.
					retour = date2.compareTo(date1);
				}
				return retour;
			}
		});
		return liste;
	}

	/**
	 * The bounds are inclusive. compareTo gives -1, 0 or 1, so the product is 1 when the date lies
	 * strictly between them, and 0 when it equals a bound. Example: bounds Mon 00:00 and Tue
	 * 00:00. Mon 14:00 gives (-1)*(-1)=1, in. Tue 00:00 gives 0, in. Tue 08:00 gives (-1)*1=-1,
	 * out.
	 */
	private boolean dateIsBetweenDates(Date dateToTest, Date dateDeb, Date dateFin){
		//retourne si la date à tester fait parti du planning ( recherche le jour en cours )
		if (dateToTest == null)
			return false;
		if (((dateDeb.compareTo(dateToTest) * dateToTest.compareTo(dateFin)) > 0.0D) || ((dateDeb.compareTo(dateToTest) * dateToTest.compareTo(dateFin)) == 0.0D)){
			return true;
		}
		return false;
	}

	/**
     * @param format : format of the string date
     * @return date
     */
    private Date stringToDate(String sDate, String format)
    {
            Date dStringDate = null;
            if(sDate==null)
                    return null;
            ParsePosition pp = new ParsePosition(0);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // The ParsePosition form of parse returns null on text it cannot read instead of
            // throwing. It uses the default time zone.
            dStringDate = sdf.parse(sDate, pp);
            return dStringDate;

    }

    public static Date getDateWithoutTime(Date now){
		if(now==null){
			return null;
		}
		// The date is truncated to midnight in the device's default time zone.
		Calendar dNow = Calendar.getInstance();
		dNow.setTime(now);
		dNow.set(Calendar.HOUR_OF_DAY,0);
		dNow.set(Calendar.MINUTE, 0);
		dNow.set(Calendar.SECOND, 0);
		dNow.set(Calendar.MILLISECOND, 0);
		return dNow.getTime();
	}

    public static Date getDateWithoutTimePlusDays(Date now, int nbDays){
		Calendar dNow = Calendar.getInstance();
		if(now==null){
			return null;
		}
		dNow.setTime(now);
		// Days are added before the time is cut, and DAY_OF_YEAR rolls over into the next year.
		// Example: 31/12 15:30 plus 1 gives 01/01 00:00.
		dNow.add(Calendar.DAY_OF_YEAR, nbDays);
		dNow.set(Calendar.HOUR_OF_DAY,0);
		dNow.set(Calendar.MINUTE, 0);
		dNow.set(Calendar.SECOND, 0);
		dNow.set(Calendar.MILLISECOND, 0);
		return dNow.getTime();
	}
}
