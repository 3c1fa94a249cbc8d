/*
 * Provides a single static method, SauveMessageEnAttente, taking no arguments and returning
 * nothing.
 */
package fr.garrivex.pilotings.object;

public class MessageToSend
{


	


	public static void SauveMessageEnAttente()
	{


	}




}
