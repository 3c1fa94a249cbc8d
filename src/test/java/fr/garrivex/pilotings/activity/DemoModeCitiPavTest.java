package fr.garrivex.pilotings.activity;

/** The demo mode with 123456: the CitiPAV demo's modules (the tablet list: Robolectric's screen is a tablet's). */
public class DemoModeCitiPavTest extends DemoModeTest {

    public DemoModeCitiPavTest() {
        super("mob_config.xml", "123456", 23, 28, 2, 6, 10, 4);
    }
}
