/*
 * Maps one cmd element onto an order object, with its container-type children read inline into
 * listContainerTypes. Every attribute is optional, so a bare cmd element still deserialises;
 * absent values become 0, "", or null depending on how each field is declared. Hours, dates and
 * exchange numbers are kept as raw text, with no parsing or checking here.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "cmd", strict = false)
public class FluxOrder
{
    /**
     * An int with no initializer: an absent id leaves 0, which cannot be told apart from an
     * explicit id of 0.
     */
    @Attribute(name = "id", required = false)
    private int orderId;
    /**
     * ref, srv, hd, hf and ds have no empty value, so each of these fields is null when its
     * attribute is absent.
     */
    @Attribute(name = "ref", required = false)
    private String label;
    @Attribute(name = "srv", required = false)
    private String departmentName;
    @Attribute(name = "hd", required = false)
    private String startHour;
    @Attribute(name = "hf", required = false)
    private String endHour;
    @Attribute(name = "ds", required = false)
    private String startDate;
    /**
     * js, cnr and cr declare an empty value of "", so their getters return "" rather than null
     * when the attribute is absent.
     */
    @Attribute(empty = "", name = "js", required = false)
    private String day;
    @Attribute(empty = "", name = "cnr", required = false)
    private String singleUsageContainerExchangeNumber;
    @Attribute(empty = "", name = "cr", required = false)
    private String reusableContainerExchangeNumber;
    /**
     * Null when the order has no container-type children, because the list has no initializer and
     * is optional.
     */
    @ElementList(inline = true, name = "cont_type", required = false)
    private List<FluxOrderContainerType> listContainerTypes;

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public int getOrderId()
    {
        return orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public String getDepartmentName()
    {
        return departmentName;
    }

    public void setDepartmentName(String departmentName)
    {
        this.departmentName = departmentName;
    }

    public String getStartHour()
    {
        return startHour;
    }

    public void setStartHour(String startHour)
    {
        this.startHour = startHour;
    }

    public String getEndHour()
    {
        return endHour;
    }

    public void setEndHour(String endHour)
    {
        this.endHour = endHour;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public String getDay()
    {
        return day;
    }

    public void setDay(String day)
    {
        this.day = day;
    }

    public String getReusableContainerExchangeNumber()
    {
        return reusableContainerExchangeNumber;
    }

    public void setReusableContainerExchangeNumber(String reusableContainerExchangeNumber)
    {
        this.reusableContainerExchangeNumber = reusableContainerExchangeNumber;
    }

    public String getSingleUsageContainerExchangeNumber()
    {
        return singleUsageContainerExchangeNumber;
    }

    public void setSingleUsageContainerExchangeNumber(String singleUsageContainerExchangeNumber)
    {
        this.singleUsageContainerExchangeNumber = singleUsageContainerExchangeNumber;
    }

    public List<FluxOrderContainerType> getListContainerTypes()
    {
        return listContainerTypes;
    }

    public void setListContainerTypes(List<FluxOrderContainerType> listContainerTypes)
    {
        this.listContainerTypes = listContainerTypes;
    }
}
