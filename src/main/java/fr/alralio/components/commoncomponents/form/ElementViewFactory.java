package fr.alralio.components.commoncomponents.form;

/**
 * Permet de créer les Vue pour chaque {@link Element}
 * Permet la réutilisation de séries de vue du métier du formulaire, entre application.
 * Par exemple, afin d'avoir une vue pour afficher un bloc de réponse avec l'aspect graphique d'une application.
 * Pour se faire, il vous suffirat de changer l'implémentation de cette {@link ElementViewFactory}
 */

public interface ElementViewFactory {

    /**
     * Crée la vue d'un élement du formulaire. Par exemple {@link Question}
     * @param element - Nécessaire pour instancier la vue
     * @param parentView - La vue rattachée au parent de la vue à instancier
     * @param <T> Specialisation de la vue à instancier.
     * @return Une vue de type BaseElementView
     */
    <T extends BaseElementView> T create(Element element, BaseElementView parentView);


}
