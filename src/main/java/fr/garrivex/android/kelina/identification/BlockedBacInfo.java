package fr.garrivex.android.kelina.identification;

/**
 * Classe représentant une position de bac bloqué
 */
public class BlockedBacInfo {
	/* Propriétés */
	private int side; // bac qui doit être bloqué
	private int cause; // raison du blocage
	
	/**
	 * Both values are fixed here; with no setters, a blocked position never changes afterwards.
	 */
	public BlockedBacInfo(int side, int cause) {
		this.side = side;
		this.cause = cause;
	}

	/**
	 * Retourne le bac qui doit être bloqué
	 */
	public int getSide() {
		return side;
	}


	/**
	 * Retourne la raison qui nécessite de bloquer ce bac 
	 */
	public int getCause() {
		return cause;
	}

}
