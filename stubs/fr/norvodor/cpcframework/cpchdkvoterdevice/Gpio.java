// Stand-in for the GPIO access of the voterdevice hardware development kit (a device): the same
// in-memory bank of pins as the intrabet kit's stand-in, with this kit's pin numbers.
package fr.norvodor.cpcframework.cpchdkvoterdevice;

public class Gpio extends fr.norvodor.cpcframework.cpchdkintrabet.Gpio {

    public static final int GPIO_12 = 12;
    public static final int GPIO_18 = 18;
    public static final int GPIO_20 = 20;
}
