/*
 * Robolectric test of the messages screen for a fresh account. The list, which loads later, must
 * show the welcome message and a message sent to everyone. Tapping the welcome row starts the web
 * page screen, with the message title and a url on the shop host as extras.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopLists;
import com.solvavex.testing.ShopScreens;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solvavex.testing.ShopLists.shows;
import static com.solvavex.testing.ShopScreens.next;
import static com.solvavex.testing.ShopScreens.open;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Messages (我的消息) of an account of its own: the welcome message and the messages to everyone. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @After
    public void close() {
        ShopScreens.closeAll();
    }

    @Test
    public void messagesAreListedAndARowOpensItsPage() {
        ShopSession.fresh();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.iRecyclerView);
        assertTrue(Idle.until(() -> shows(list, "欢迎加入社区购物")));
        assertTrue(shows(list, "周末水果特惠"));

        tap(ShopLists.row(list, "欢迎加入社区购物"));
        Intent page = next(messages);
        assertEquals("欢迎加入社区购物", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("http://shop.example/"));
        // Opening RKWebViewActivity from that intent checks that the page screen starts with these
        // extras.
        open(RKWebViewActivity.class, page);
    }
}
