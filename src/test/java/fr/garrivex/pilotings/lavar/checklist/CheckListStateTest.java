package fr.garrivex.pilotings.lavar.checklist;

import static fr.garrivex.pilotings.manager.K3Link.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.garrivex.android.kelina.identification.TagInfo;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.garrivex.pilotings.manager.K3Link;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The material checklist run against the K3 stand-in, with a listener that consumes changes as the step panes do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckListStateTest {
    @Rule
    public K3Link link = new K3Link();
    private final List<String> seen = new ArrayList<>();

    @Test
    public void checklistRunsWithTheNbab() {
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
        assertEquals(1, state.getValidatedItem("CAPT_LD").getState());
        assertEquals(2, state.getValidatedItem("CAPT_LG").getState());
        assertEquals(1, state.getValidatedItem("CAPT_PINCE").getState());
        assertEquals("Pas de signal", state.getValidatedItem("CAPT_MA").getStateLabel());
        await(() -> link.k3.getReceivedFrames().stream().anyMatch(f -> f[4] == 'B'
                && new String(f, 5, 4, StandardCharsets.ISO_8859_1).equals("ICL\u0000")));
        assertTrue(!state.isStarted());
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
