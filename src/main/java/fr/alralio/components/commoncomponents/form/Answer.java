package fr.alralio.components.commoncomponents.form;

/**
 * Réponse à une question d'un formulaire
 */

public class Answer extends Element{

}
