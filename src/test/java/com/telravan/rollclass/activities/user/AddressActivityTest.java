/*
 * Tests the address screen, which picks a school, grade and class. An account with no school
 * reaches it right after login and goes on to the main screen, where the profile shows the new
 * address and email. An account that has a class reaches it from the profile, and the result
 * updates the profile's row. choose walks the picker dialogs level by level, and LEVELS maps a
 * level index to its row. A third test checks that commit is refused when no class is chosen or
 * the email is malformed.
 */
package com.telravan.rollclass.activities.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.telravan.rollclass.AccountTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.login.LoginActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Setting the school, grade and class: after a login that has none, and from the profile. */
public class AddressActivityTest extends AccountTestCase {

    /**
     * The profile shows province, city, county, school and grade joined with no separator,
     * followed by the class name.
     */
    private static final String SCHOOL = "北京市北京市海淀区海淀实验中学初一";
    /** Province, city, county, school, grade and class. */
    private static final int[] LEVELS = {R.id.tv_address_province, R.id.tv_address_city, R.id.tv_address_county,
            R.id.tv_address_school, R.id.tv_address_grade, R.id.tv_address_class};

    /**
     * Set by profile so the tests can read its rows and hand it the address screen's result.
     */
    private PersonInfoActivity person;

    /** Picks the named entries of the lists from the given level down. */
    private static void choose(AddressActivity address, int level, String... names) {
        // Each name moves to the next level, so names must be given in order from the starting
        // level, and each must appear among that dialog's items; for example, choose(address, 4,
        // "初二", "初二(3)班") sets the grade and then the class.
        for (String name : names) {
            address.findViewById(LEVELS[level++]).performClick();
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(list).clickOnItem(Arrays.asList(shadowOf(list).getItems()).indexOf(name));
        }
    }

    private static TextView schoolRow(PersonInfoActivity person) {
        return person.findViewById(R.id.et_person_info_school);
    }

    private PersonInfoActivity profile(MainMenuActivity main) {
        meRow(main, 0);
        person = next(main, PersonInfoActivity.class);
        // The profile's requests are allowed to finish before any row is read.
        waitForRequests();
        return person;
    }

    private AddressActivity fromProfile(String phone, String password) {
        logIn(phone, password);
        // The profile's top-right button is clicked before the address row, and the address screen
        // is expected only after both clicks.
        profile(meTab().get()).findViewById(R.id.iv_top_right).performClick();
        person.findViewById(R.id.ll_person_info_address_layout).performClick();
        AddressActivity address = next(person, AddressActivity.class);
        waitForRequests();
        return address;
    }

    @Test
    public void aLoginWithNoSchoolSetsOneThenTheProfileShowsIt() {
        LoginActivityNew login = fromMeTab(R.id.txt_login, LoginActivityNew.class);
        logInWith(login, "13800000002", "654321");
        // This account has no school, so the login leads to the address screen instead of the main
        // screen.
        AddressActivity address = next(login, AddressActivity.class);
        waitForRequests();
        // Starting at level 0 fills all six levels in order.
        choose(address, 0, "北京市", "北京市", "海淀区", "海淀实验中学", "初一", "初一(2)班");
        ((EditText) address.findViewById(R.id.et_address_email)).setText("lihua@example.com");
        address.findViewById(R.id.btn_address_commit).performClick();

        MainMenuActivity home = next(address, MainMenuActivity.class);
        showMe(home);
        profile(home);
        assertEquals(SCHOOL + "初一(2)班", schoolRow(person).getText().toString());
        assertEquals("lihua@example.com", ((TextView) person.findViewById(R.id.et_person_info_email)).getText().toString());
    }

    @Test
    public void theProfileChangesTheClassAndShowsTheNewOne() {
        AddressActivity address = fromProfile("13800000001", "123456");
        // This account already has class (1), shown before any change.
        assertEquals(SCHOOL + "初一(1)班", schoolRow(person).getText().toString());
        // Level 5 is the class alone, so only the class changes.
        choose(address, 5, "初一(2)班");
        address.findViewById(R.id.btn_address_commit).performClick();
        waitFor(address::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        // The result is handed to the profile through its shadow, and the test then waits for the
        // row to show the new class.
        shadowOf(person).receiveResult(address.getIntent(), Activity.RESULT_OK, shadowOf(address).getResultIntent());
        waitFor(() -> schoolRow(person).getText().toString().equals(SCHOOL + "初一(2)班"));
    }

    @Test
    public void refusesToSaveWithoutAClassOrWithABadEmail() {
        AddressActivity address = fromProfile("13800000002", "654321");
        address.findViewById(R.id.btn_address_commit).performClick();
        // With no class chosen, commit only shows the choose-class toast.
        assertEquals(address.getString(R.string.address_choose_class), ShadowToast.getTextOfLatestToast());
        // Choosing a school again clears the grade and class under it.
        choose(address, 0, "上海市", "上海市", "徐汇区", "徐汇第一中学", "初二", "初二(3)班");
        choose(address, 3, "徐汇第一中学");
        address.findViewById(R.id.btn_address_commit).performClick();
        assertEquals(address.getString(R.string.address_choose_class), ShadowToast.getTextOfLatestToast());

        // Picking grade and class again from level 4 completes the address, so the remaining
        // refusal comes from the email, which lacks a domain.
        choose(address, 4, "初二", "初二(3)班");
        ((EditText) address.findViewById(R.id.et_address_email)).setText("lihua@");
        address.findViewById(R.id.btn_address_commit).performClick();
        assertEquals(address.getString(R.string.address_email_error), ShadowToast.getTextOfLatestToast());
    }
}
