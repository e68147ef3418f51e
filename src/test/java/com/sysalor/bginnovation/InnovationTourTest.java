/*
 * Drives the whole activity under Robolectric through its tabs, taps and key presses, and checks
 * the fragments, images and alerts it shows. A GreenMail SMTP server, started afresh by the rule
 * for each test, receives the mails that the contest and contact forms send. start points the
 * bginnovation.mail properties at that server before the activity is built. Every helper idles the
 * main looper first, so committed fragment transactions have run before a view or fragment is
 * read.
 */
package com.sysalor.bginnovation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sysalor.bginnovation.fragment.Achievement;
import com.sysalor.bginnovation.fragment.Events;
import com.sysalor.bginnovation.fragment.EventsDetail;
import com.sysalor.bginnovation.fragment.Form;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class InnovationTourTest
{
    @Rule
    public GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

    private InnovationTour tour;

    @Before
    public void start()
    {
        smtp.setUser("tour@localhost", "tour@localhost", "secret");
        System.setProperty("bginnovation.mail.host", "localhost");
        System.setProperty("bginnovation.mail.port", "" + smtp.getSmtp().getPort());
        System.setProperty("bginnovation.mail.account", "tour@localhost");
        System.setProperty("bginnovation.mail.password", "secret");
        System.setProperty("bginnovation.mail.recipient", "event@localhost");
        // setup runs the activity through create, start and resume, so tab 0 is already showing.
        tour = Robolectric.buildActivity(InnovationTour.class).setup().get();
    }

    private View content()
    {
        // Runs pending main-looper work, such as committed fragment transactions, before the view
        // is looked up.
        shadowOf(getMainLooper()).idle();
        return tour.findViewById(R.id.current_content);
    }

    private Object shown()
    {
        content();
        return tour.getFragmentManager().findFragmentById(R.id.current_content);
    }

    private void tab(int position)
    {
        // Selecting the tab that is already selected reselects it, which still builds a fresh
        // fragment.
        tour.setTabFromExternal(position);
        content();
    }

    private void click(int id)
    {
        content().findViewById(id).performClick();
        content();
    }

    private void type(int id, String text)
    {
        ((TextView) content().findViewById(id)).setText(text);
    }

    private String text(int id)
    {
        return ((TextView) content().findViewById(id)).getText().toString();
    }

    private void back()
    {
        // Both key actions are sent because the activity handles back on the key up that follows a
        // matching key down.
        tour.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tour.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        content();
    }

    private static int resource(Drawable drawable)
    {
        // Robolectric records the resource a drawable was made from, so images are compared by
        // resource id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int achievement()
    {
        assertTrue(shown() instanceof Achievement);
        Drawable image = ((ImageView) content().findViewById(R.id.ach_message_img)).getDrawable();
        // Zero means the achievement image has no drawable, as at launch before any status is set.
        return image == null ? 0 : resource(image);
    }

    private String alert()
    {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String mail() throws Exception
    {
        // Waits up to ten seconds because the mail is sent from a background task.
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        MimeMessage message = smtp.getReceivedMessages()[0];
        assertEquals("event@localhost", message.getAllRecipients()[0].toString());
        // Mail bodies arrive with CRLF line ends; these become \n so that the expected texts stay
        // plain.
        return ((String) message.getContent()).replace("\r\n", "\n");
    }

    @Test
    public void tourShowsTheAchievementOfTheMessageStatus()
    {
        assertEquals(0, achievement());
        // Each status needs tab(0) after it, since the message is read only when tab 0 is
        // selected.
        tour.setMessageStatus(1);
        tab(0);
        assertEquals(R.drawable.achievement_1_2, achievement());
        tour.setMessageStatus(2);
        tab(0);
        assertEquals(R.drawable.achievement_2_2, achievement());
        tour.setMessageStatus(0);
        tab(0);
        assertEquals(R.drawable.achievement_done, achievement());
        assertEquals("DONE", text(R.id.ach_message_text));
    }

    @Test
    public void eventsCalendarShowsTheEventAndItsDetails()
    {
        tab(1);
        View[] cells = new View[42];
        int rows[] = {R.id.calendar_holder_l1, R.id.calendar_holder_l2, R.id.calendar_holder_l3, R.id.calendar_holder_l4, R.id.calendar_holder_l5, R.id.calendar_holder_l6};
        for (int r = 0; r < 6; r++)
        {
            ViewGroup row = content().findViewById(rows[r]);
            assertEquals(7, row.getChildCount());
            for (int c = 0; c < 7; c++)
            {
                cells[r * 7 + c] = row.getChildAt(c);
            }
        }
        String before = "";
        for (int i = 0; i < 4; i++)
        {
            before += ((TextView) cells[i]).getText() + " ";
        }
        assertEquals("28 29 30 31 ", before);

        // Day d sits in cell d + 3, after the four leading cells, so day 1 is cell 4 and day 29 is
        // cell 32.
        int today = new Date().getDate();
        assertEquals(0xFFFF0000, ((ColorDrawable) cells[today + 3].getBackground()).getColor());
        // Day 29 is checked for its own colour only when it is not today, because today's colour
        // would show instead.
        if (today != 29)
        {
            assertEquals(0xFFFF9000, ((ColorDrawable) cells[32].getBackground()).getColor());
        }

        cells[32].performClick();
        // The event text is HTML, so it is compared as the plain text that the view shows.
        String event = Html.fromHtml(tour.getString(R.string.event_29)).toString();
        assertEquals(event, text(R.id.evt_list));
        // Cell 33 is day 30, which shows no event.
        cells[33].performClick();
        assertEquals("", text(R.id.evt_list));
        cells[32].performClick();

        click(R.id.evt_list);
        assertTrue(shown() instanceof EventsDetail);
        // What the platform's Activity.onBackPressed does; Robolectric's shadow of it only finishes
        tour.getFragmentManager().popBackStackImmediate();
        assertTrue(shown() instanceof Events);
        // After the pop, one more back press is expected to leave the calendar for tab 0 with no
        // achievement.
        back();
        assertEquals(0, achievement());
    }

    @Test
    public void drinkChoiceShowsTheDrinkWithItsQrCode()
    {
        tab(2);
        click(R.id.order_wine);
        assertTrue(tour.drink_ordered);
        // Ordering a drink sets only drink_ordered; bar_visited stays false.
        assertFalse(tour.bar_visited);
        assertEquals("Wine", tour.getDrinkOrder());
        assertEquals("Wine", text(R.id.drink_text));
        assertEquals(R.drawable.select_wine, resource(content().findViewById(R.id.drink_image).getBackground()));
        assertEquals(R.drawable.qr_wine, resource(content().findViewById(R.id.qr_image).getBackground()));
    }

    @Test
    public void noThanksEndsTheTourOnTab0()
    {
        tab(2);
        click(R.id.cancel_drink);
        assertTrue(tour.bar_visited && tour.drink_ordered);
        assertEquals(R.drawable.achievement_done, achievement());
    }

    private void fillContest()
    {
        // Fills every contest field except frm_address_app, which adds nothing to the mailed
        // address line when it is empty.
        type(R.id.frm_name, "Ada Lovelace");
        type(R.id.frm_email, "ada@example.org");
        type(R.id.frm_phone, "555-0101");
        type(R.id.frm_address, "12 Engine Street");
        type(R.id.frm_city, "Sudbury");
        type(R.id.frm_province, "Ontario");
        type(R.id.frm_postal_code, "P3A 1A1");
    }

    @Test
    public void contestEntryIsMailedAndGoesToTab0() throws Exception
    {
        tab(3);
        fillContest();
        click(R.id.frm_btn_send);
        assertEquals("Your message was sent sucessfully", alert());
        assertEquals(R.drawable.achievement_1_2, achievement());
        // Expected body: name, email and phone, a blank line, the address, a blank line, then
        // city, province and postal code.
        assertEquals("Name: Ada Lovelace\nEmail: ada@example.org\nPhone: 555-0101\n\nAddress: 12 Engine Street\n\nCity: Sudbury\nProvince: Ontario\nPostal Code: P3A 1A1", mail());
    }

    @Test
    public void contestStatusFollowsTheDrinkFlags() throws Exception
    {
        // drink_ordered alone leads to the 2-2 achievement, both flags lead to done, and maybe
        // later with neither flag also leads to done.
        tour.drink_ordered = true;
        tab(3);
        fillContest();
        type(R.id.frm_address_app, "Apt 4");
        click(R.id.frm_btn_send);
        assertEquals(R.drawable.achievement_2_2, achievement());
        assertTrue(mail().contains("Address: 12 Engine Street (Apt 4)\n"));

        // Backing out of the form shows tab 0 with the achievement that the flags give at that
        // moment.
        tab(3);
        back();
        assertEquals(R.drawable.achievement_2_2, achievement());
        tour.bar_visited = true;
        tab(3);
        back();
        assertEquals(R.drawable.achievement_done, achievement());

        tour.bar_visited = tour.drink_ordered = false;
        tab(3);
        click(R.id.frm_btn_maybe_later);
        assertEquals(R.drawable.achievement_done, achievement());
    }

    @Test
    public void emptyFieldGivesAnAlertAndSendsNothing()
    {
        tab(3);
        fillContest();
        // With the city empty the form alerts, stays on screen and mails nothing; the check below,
        // after the contact form, confirms no mail was sent.
        type(R.id.frm_city, "");
        click(R.id.frm_btn_send);
        assertEquals("Please fill out all the fields", alert());
        assertTrue(shown() instanceof Form);

        tab(4);
        type(R.id.ctt_name, "Ada");
        type(R.id.ctt_email, "ada@example.org");
        click(R.id.ctt_btn_send);
        assertEquals("Please fill out all the fields", alert());
        // The contact form keeps what was typed after the alert.
        assertEquals("Ada", text(R.id.ctt_name));
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    public void contactMessageIsMailedAndGoesToTab0() throws Exception
    {
        tab(4);
        type(R.id.ctt_name, "Grace");
        type(R.id.ctt_email, "grace@example.org");
        type(R.id.ctt_message, "Where is the bar?");
        click(R.id.ctt_btn_send);
        // After a contact message tab 0 shows no achievement image, since no status was set.
        assertEquals(0, achievement());
        assertEquals("Name: Grace\nEmail: grace@example.org\n\nComment: Where is the bar?", mail());
    }

    @Test
    public void callUsStartsAPhoneCall()
    {
        tab(4);
        click(R.id.ctt_call_us_text);
        // Robolectric records the intent instead of starting it, so the call is checked without a
        // phone.
        Intent call = shadowOf(tour).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5555550100", call.getDataString());
    }
}
