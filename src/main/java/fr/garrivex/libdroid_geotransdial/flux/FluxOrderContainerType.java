/*
 * Maps one container-type entry of an order: id and nb are read as ints and left at 0 when absent,
 * and act is kept as text and is null when absent. A non-numeric id or nb fails the read.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "cont_type", strict = false)
public class FluxOrderContainerType
{
    @Attribute(name = "id", required = false)
    private int typeId;
    @Attribute(name = "nb", required = false)
    private int numberOfContainers;
    @Attribute(name = "act", required = false)
    private String actionToDo;

    public int getTypeId()
    {
        return typeId;
    }

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    public int getNumberOfContainers()
    {
        return numberOfContainers;
    }

    public void setNumberOfContainers(int numberOfContainers)
    {
        this.numberOfContainers = numberOfContainers;
    }

    public String getActionToDo()
    {
        return actionToDo;
    }

    public void setActionToDo(String actionToDo)
    {
        this.actionToDo = actionToDo;
    }
}
