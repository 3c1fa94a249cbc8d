package fr.garrivex.pilotings.lavar.checklist;

import static fr.garrivex.pilotings.manager.K3Link.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.garrivex.android.kelina.identification.TagInfo;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.LocalInterfaceServer;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.garrivex.pilotings.manager.K3Link;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

import k3.K3Unit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The material checklist run against the K3 stand-in, with a listener that consumes changes as the step panes do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckListStateTest {
    @Rule
    public K3Link link = new K3Link();
    private final List<String> seen = new ArrayList<>();

    @Test
    public void checklistRunsWithTheNbab() throws Exception {
        CheckListState state = CheckListState.getInstance();
        state.addListener(new CheckListState.ItemChangeListener() {
            public void onChecklistStarted() {
                seen.add("started");
            }

            public void onChecklistStop() {
                seen.add("stop");
            }

            public boolean onCheckListItemChanged(CheckListItem item, int itemState, String label) {
                seen.add(item.getId() + "=" + itemState + label);
                return true;
            }
        });

        state.startCheckListMode();
        await(state::isStarted);
        tagRead(1, "0A1B2C3D", 0);
        tagRead(0, "", 3);
        tagRead(1, "", 5); // a bad read after a good one keeps the reader OK
        state.toggleItemState("CAPT_PINCE"); // checked by hand
        state.stopCheckListMode();

        assertEquals("[started, CAPT_LD=10A1B2C3D, CAPT_LG=2(3), CAPT_LD=1(5), CAPT_PINCE=1null, stop]", seen.toString());
        assertEquals(CheckListItem.STATE_OK, state.getValidatedItem("CAPT_LD").getState());
        assertEquals(CheckListItem.STATE_NOK, state.getValidatedItem("CAPT_LG").getState());
        assertEquals(CheckListItem.STATE_OK, state.getValidatedItem("CAPT_PINCE").getState());
        assertEquals("Pas de signal", state.getValidatedItem("CAPT_MA").getStateLabel());
        await(() -> link.k3.getReceivedFrames().stream().anyMatch(f -> f[4] == 'B'
                && new String(f, 5, 4, StandardCharsets.ISO_8859_1).equals("ICL\u0000")));
        assertTrue(!state.isStarted());

        // Valider on the recap that ends the checklist writes its report to the outbox, with the K3's client.
        LocalInterfaceServer server = new LocalInterfaceServer();
        server.answers.put("mob_clientinfo.php", new String(Files.readAllBytes(Paths.get("stubs/interfaceserver/data/mob_clientinfo.xml")), "UTF-8"));
        ClientManager.getInstance().configureManager(UrlAndPathManager.getInstance().getPathToFolder());
        File outbox = new File(UrlAndPathManager.getInstance().getPathToInterfaceFolder());
        outbox.mkdirs();
        InterfaceCreator.getInstance().configure("356000000000001", "808", "7", "121", "46", outbox.getPath() + "/", UrlAndPathManager.getInstance().getPathToFolder(), false);
        await(() -> K3Unit.IMEI.equals(link.kelina.getK3Info().getImeiKelina())); // the K3 says who it is on linking
        MaterialCheckListManager.getInstance().addNewFragmentToShowOfSection(MaterialCheckListManager.SECTION_CONTROLE_LECTEUR);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IdentificationChecklistFragment checklist = new IdentificationChecklistFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, checklist).commitNow();
        checklist.onCheckListEnded(); // as the checklist's last step does
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.buttonValidate).performClick();
        await(activity::isFinishing); // the report written, the checklist leaves
        String report = new String(Files.readAllBytes(outbox.listFiles()[0].toPath()), "UTF-8");
        server.close();
        assertTrue(report, report.contains("IdClient=\"12\" imei=\"" + K3Unit.IMEI + "\"") && report.contains("Nom=\"ADD_INFO_NBAB\"")
                && report.contains("lectD=\"1 (") && report.contains("pince=\"1\""));
    }

    /** After a right button came over CAN, the report's right CAN box lights ("voycan", right box first) are the right box's lights. */
    @Test
    public void rightCanBoxLightsAreReportedFromTheRightLights() throws Exception {
        CheckListState state = CheckListState.getInstance();
        state.addListener(new CheckListState.ItemChangeListener() {
            public void onChecklistStarted() {
            }

            public void onChecklistStop() {
            }

            public boolean onCheckListItemChanged(CheckListItem item, int itemState, String label) {
                return true;
            }
        });
        state.startCheckListMode();
        await(state::isStarted);
        link.k3.setIo(16, 0x01); // right button 1 on the CAN box
        await(() -> state.getValidatedItem("DB1") != null);
        state.toggleItemState("DV1"); // the right box's first light, checked by hand
        state.stopCheckListMode();

        LocalInterfaceServer server = new LocalInterfaceServer();
        server.answers.put("mob_clientinfo.php", new String(Files.readAllBytes(Paths.get("stubs/interfaceserver/data/mob_clientinfo.xml")), "UTF-8"));
        ClientManager.getInstance().configureManager(UrlAndPathManager.getInstance().getPathToFolder());
        File outbox = new File(UrlAndPathManager.getInstance().getPathToInterfaceFolder(), "right");
        outbox.mkdirs();
        InterfaceCreator.getInstance().configure("356000000000001", "808", "7", "121", "46", outbox.getPath() + "/", UrlAndPathManager.getInstance().getPathToFolder(), false);
        await(() -> K3Unit.IMEI.equals(link.kelina.getK3Info().getImeiKelina()));
        state.sendReport(null);
        await(() -> outbox.list().length > 0);
        String report = new String(Files.readAllBytes(outbox.listFiles()[0].toPath()), "UTF-8");
        server.close();
        assertTrue(report, report.contains("voycan=\"10000"));
    }

    /** A reader's report, as Protomicronet posts it. */
    private static void tagRead(int side, String tag, int err) {
        TagInfo info = new TagInfo();
        info.setCote((byte) side);
        info.setTag(tag);
        info.setTagLen((byte) (tag.length() / 2));
        info.setErr((byte) err);
        EventBus.getDefault().post(new Protomicronet.onRecTagInfo(info));
    }
}
