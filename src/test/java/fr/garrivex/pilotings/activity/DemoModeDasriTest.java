package fr.garrivex.pilotings.activity;

/** The demo mode with 1234567 on a DASRI device (setThemeID keeps a device's theme for DASRI): the DASRI demo's modules. */
public class DemoModeDasriTest extends DemoModeTest {

    public DemoModeDasriTest() {
        super("mob_config_dasri.xml", "1234567", 0, 29, 10);
    }
}
