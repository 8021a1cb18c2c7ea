/*
 * Covers the reward flow on the spot screen: the reward dialog built for spot 101, the send screen
 * its send button opens, that screen's amount and count filters, and the order request.
 * showDialog() opens the spot module and waits for its list before it builds the dialog.
 * openSendScreen() taps send in the latest dialog and starts the activity it asked for. type()
 * edits through the Editable at the selection, so the input filters and text watchers run as they
 * do for key presses. send() moves the looper clock on before each tap.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.factory.popupwindows.SpotStyle22ReWardWXPop;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The reward dialog on the spot screen, the red-packet screen it opens, its filters and order. */
public class SpotRewardTest extends ScreenTestBase {

    /**
     * The spot screen opened by showDialog(); the started-activity checks read from it.
     */
    private Activity spot;

    /** The reward dialog for spot 101, shown on the spot module's screen as a screen of the larger app shows it. */
    private SpotStyle22ReWardWXPop showDialog() {
        spot = openModule("直播");
        // The dialog is built only after 城市早高峰 is on screen, that is, after the spot list has
        // answered.
        waitUntil("spots", () -> findText(spot.getWindow().getDecorView(), "城市早高峰") != null);
        SpotStyle22ReWardWXPop pop = new SpotStyle22ReWardWXPop(spot, "spot", "101", "城市早高峰");
        pop.show();
        return pop;
    }

    private Activity openSendScreen() {
        showDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.send_reward_btn).performClick();
        return startNext(spot);
    }

    /** Types text as the keyboard does, one character at the cursor at a time (the filters apply). */
    private static void type(Activity screen, int id, String text) {
        EditText edit = screen.findViewById(id);
        for (char c : text.toCharArray()) {
            // Replacing the selection range, rather than calling setText, passes each character
            // through the filters with the text around it. With no selection, start equals end and
            // the character goes in at the cursor.
            edit.getText().replace(edit.getSelectionStart(), edit.getSelectionEnd(), String.valueOf(c));
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void send(Activity screen) {
        // Moving the clock a second on puts consecutive sends a second apart. Toasts are then
        // cleared, so the checks read only what this send shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowToast.reset();
        screen.findViewById(R.id.send_reward_btn).performClick();
    }

    @Test
    public void dialogSendOpensRedPacketScreenWhoseOrderStaysUnpaid() {
        Activity screen = openSendScreen();
        // Sending from the dialog dismisses it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ModSpotStyle22SendReWardDetailActivity.class, screen.getClass());
        type(screen, R.id.reward_price, "12.5");
        type(screen, R.id.reward_num, "3");
        // The total shows the typed amount with two decimals, 12.5 as 12.50, not multiplied by the
        // count of 3.
        assertEquals("12.50", text(screen, R.id.price_tv));
        assertTrue(screen.findViewById(R.id.send_reward_btn).isEnabled());
        send(screen);
        // The order reaches billing, seen as a log under CommonPayUtil. The screen stays open with
        // its inputs because the order stays unpaid.
        waitUntil("billing of the order", () -> !ShadowLog.getLogsForTag("CommonPayUtil").isEmpty());
        assertFalse(screen.isFinishing());
        assertEquals("12.5", text(screen, R.id.reward_price));
        assertEquals("3", text(screen, R.id.reward_num));
    }

    @Test
    public void dialogPickOpensWalletAndRootTapClosesThenShowBuildsAgain() {
        SpotStyle22ReWardWXPop pop = showDialog();
        Dialog first = ShadowDialog.getLatestDialog();
        // A tap on the dialog's root layout closes it.
        first.findViewById(R.id.reward_main_layout).performClick();
        assertFalse(first.isShowing());
        // show() after a dismissal builds a new Dialog rather than reshowing the first.
        pop.show();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        // Pick opens the wallet as an ACTION_VIEW intent and closes the dialog.
        second.findViewById(R.id.pick_reward_btn).performClick();
        Intent wallet = shadowOf(spot).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wallet.getAction());
        assertEquals("http://127.0.0.1:8089/wallet", wallet.getDataString());
        assertFalse(second.isShowing());
    }

    /** Amount: no leading dot, only a dot after 0, one dot, two decimals, 500 at most; count: no leading 0, 500 at most, 0.01 a packet. */
    @Test
    public void amountAndCountFiltersMirrorAndButton() {
        Activity screen = openSendScreen();
        Button button = screen.findViewById(R.id.send_reward_btn);
        // Traced one key at a time: "." is refused, "0" taken, "5" refused after a lone 0, "."
        // taken, the second "." refused, "0" and "5" taken, and "1" refused as a third decimal,
        // leaving 0.05.
        type(screen, R.id.reward_price, ".05..051");
        assertEquals("0.05", text(screen, R.id.reward_price));
        // There is no count yet, so the button stays disabled.
        assertFalse(button.isEnabled());
        // The leading 0 is refused. 6 is then refused with the toast because 0.05 / 6 is below
        // 0.01 a packet, while 5 gives exactly 0.01 and is accepted.
        type(screen, R.id.reward_num, "06");
        assertEquals("单个红包不可低于 0.01 元", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.reward_num, "5");
        assertEquals("5", text(screen, R.id.reward_num));
        assertTrue(button.isEnabled());
        assertEquals(R.drawable.spot22_send_reward_btn, shadowOf(button.getBackground()).getCreatedFromResId());
        ((EditText) screen.findViewById(R.id.reward_price)).setText("");
        assertFalse(button.isEnabled());
        assertEquals(R.drawable.spot22_send_reward_disenble_btn, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals("0.00", text(screen, R.id.price_tv));
        // 5 and 50 are taken, but 501 exceeds 500, so the last 1 is refused with a toast.
        type(screen, R.id.reward_price, "501");
        assertEquals("50", text(screen, R.id.reward_price));
        assertEquals("一次最多发500元", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.reward_num)).setText("");
        // The count follows the same rule, keeping 50 of 501.
        type(screen, R.id.reward_num, "501");
        assertEquals("红包个数不能大于500", ShadowToast.getTextOfLatestToast());
        assertEquals("50", text(screen, R.id.reward_num));
        // Typing replaces the selection, and digits go in before the point.
        EditText price = screen.findViewById(R.id.reward_price);
        price.setText("1.25");
        price.setSelection(0);
        type(screen, R.id.reward_price, "3");
        // "3" goes in at the cursor ahead of 1.25, giving 31.25, which is under 500.
        assertEquals("31.25", text(screen, R.id.reward_price));
        price.selectAll();
        // With everything selected the typed character replaces the whole text; the count field
        // below works the same way.
        type(screen, R.id.reward_price, "5");
        ((EditText) screen.findViewById(R.id.reward_num)).selectAll();
        type(screen, R.id.reward_num, "2");
        assertEquals("5 2", text(screen, R.id.reward_price) + " " + text(screen, R.id.reward_num));
    }

    /** Below 0.01 a packet nothing is sent; the form's fields; an invalid answer and an empty order number are refused. */
    @Test
    public void orderFormAndRefusedOrders() throws Exception {
        Activity screen = openSendScreen();
        final List<String> forms = new ArrayList<>();
        final String[] answer = {"{}"};
        // A second HTTP server on a free port answers /spot/sendWallet with answer[0] and records
        // each URL-decoded form body. base_url is pointed at it so the order request lands here.
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/spot/sendWallet", ex -> {
            forms.add(URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        local.start();
        ConfigureUtils.config_map.put("base_url", "http://127.0.0.1:" + local.getAddress().getPort() + "/");
        try {
            // 300 packets with an amount of 2 gives 2 / 300, below 0.01 a packet, so the send only
            // toasts and posts nothing.
            type(screen, R.id.reward_num, "300");
            type(screen, R.id.reward_price, "2");
            send(screen);
            assertEquals("单个红包不可低于 0.01 元", ShadowToast.getTextOfLatestToast());
            // Appending 0 makes the amount 20, and 20 / 300 passes the per-packet minimum.
            type(screen, R.id.reward_price, "0");
            // An answer with no order_number and one with an empty order_number are both refused
            // with the same toast.
            for (String bad : new String[]{"{}", "{\"order_number\":\"\"}"}) {
                answer[0] = bad;
                send(screen);
                waitUntil("refusal of " + bad, () -> "支付失败,缺少订单号".equals(ShadowToast.getTextOfLatestToast()));
            }
            // Exactly two posts shows that the below-minimum send posted nothing.
            assertEquals(2, forms.size());
            for (String pair : new String[]{"amount=20", "num=300", "tip=恭喜发财，大吉大利", "origin_id=101", "origin_title=城市早高峰", "sign=hotlive"}) {
                // Wrapping the body in & makes each key=value match whole, so amount=20 can't
                // match inside amount=200.
                assertTrue(pair, ("&" + forms.get(0) + "&").contains("&" + pair + "&"));
            }
        } finally {
            // The local server stops here, while @After stops the base server.
            local.stop(0);
        }
    }
}
