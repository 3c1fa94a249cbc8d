/*
 * Declares no fields or methods, so instances carry no data beyond their type.
 */
package fr.garrivex.android.kelina.protomicronet;

public class MessageRazHistoIdea {

}
