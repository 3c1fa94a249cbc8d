package fr.garrivex.pilotings.activity;

/** The demo mode with 12345: the GDM demo's modules. */
public class DemoModeGdmTest extends DemoModeTest {

    public DemoModeGdmTest() {
        super("mob_config.xml", "12345", 15, 2, 6, 10, 20, 4, 8, 22, 23, 1, 30, 31, 32, 27);
    }
}
