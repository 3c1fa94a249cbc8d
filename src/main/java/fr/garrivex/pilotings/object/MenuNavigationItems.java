/*
 * Holds a menu entry's image resource id, label and action string, set once by the constructor and
 * only read afterwards.
 */
package fr.garrivex.pilotings.object;

public class MenuNavigationItems
{
    private int idImage;
    private String name = "";
    /**
     * The "-1" default is always overwritten by the constructor, even with null.
     */
    private String actionWhenClick = "-1";




    public MenuNavigationItems(String pName, int pIdImage, String pActionWhenClick)
    {
        this.idImage     = pIdImage;
        this.name       = pName;
        this.actionWhenClick     = pActionWhenClick;
     }





    public int getIdImage()
    {
        return idImage;
    }

    public String getName()
    {
        return name;
    }

    public String getAction() { return actionWhenClick; }

}
