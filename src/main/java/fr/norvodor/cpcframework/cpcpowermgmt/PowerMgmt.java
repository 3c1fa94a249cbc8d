package fr.norvodor.cpcframework.cpcpowermgmt;

/**
 * Power management of the peripherals of a device. Each device family (cone, cizi, intrabet,
 * voterdevice) declares its own enums of these four types and casts them back in its handlers.
 */
public interface PowerMgmt {

    interface PeripheralTypes {
    }

    interface Manufacturers {
    }

    interface Models {
    }

    interface Interfaces {
    }

    void setPower(PeripheralTypes peripheral, Manufacturers manufacturer, Models model, Interfaces itf, boolean state);

    boolean getPower(PeripheralTypes peripheral, Manufacturers manufacturer, Models model, Interfaces itf);
}
