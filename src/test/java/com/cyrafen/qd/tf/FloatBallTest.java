package com.cyrafen.qd.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telrevo.service.FloatView;
import com.telrevo.ui.mine.UserCenterActivity;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

import org.junit.Test;

import java.time.Duration;

/**
 * The floating ball on a 320x470 px screen with a 48 px logo: first shown at
 * x 272 (right edge), top 255.
 */
public class FloatBallTest extends PlayerTestBase {

    private String unreadPref() {
        return (String) SharedPreferencesUtil.get("IS_UNREAD", "");
    }

    /** Drag, snap to an edge, tuck after 5 s idle, tap opens the menu, close. */
    @Test
    public void ballDragsSnapsTucksAndOpensItsMenu() {
        startApp();
        signInAs(newAccount(), PASSWORD);
        FloatView ball = ball();
        assertTrue("shown after login", ball.isAttachedToWindow());
        assertEquals(272, ballAt().x);
        assertEquals(255, ballOnScreen().top);

        sleep(5100); // FastMoveUtil arms no tuck within 5 s of an earlier release
        touchBall(MotionEvent.ACTION_DOWN, 296, 279);
        touchBall(MotionEvent.ACTION_MOVE, 96, 179);
        assertEquals("follows the finger", 72, ballAt().x);
        assertEquals(155, ballOnScreen().top);
        touchBall(MotionEvent.ACTION_UP, 96, 179);
        assertEquals("snapped to the left edge", 0, ballAt().x);
        dragBall(250, 179);
        assertEquals("snapped to the right edge", 272, ballAt().x);
        long now = SystemClock.uptimeMillis(); // a touch on the game at the left reuses the recycled release event
        MotionEvent game = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 100, 0);
        main.getWindow().getDecorView().dispatchTouchEvent(game);
        game.recycle();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("tucked half off the right edge", 296, ballAt().x);
        assertEquals(0.5f, ball.getAlpha(), 0);
        assertTrue(imageOf(FloatView.mIvLogo).startsWith("kxyx_float_logo_right"));

        tapBall();
        View menu = ballView("float_ll_menu");
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(1f, ball.getAlpha(), 0);
        ballView("float_iv_close").performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    /** The snapping rule: a release left of the middle snaps to x 0, right of it to 320 - 48. */
    @Test
    public void releaseSnapsToTheNearerSideAndATapOnlyTogglesTheMenu() {
        startApp();
        signInAs("player01", PASSWORD);
        dragBall(40, 300);
        assertEquals(0, ballAt().x);
        dragBall(200, 300);
        assertEquals(272, ballAt().x);
        dragBall(150, 300);
        assertEquals(0, ballAt().x);

        tapBall();
        assertEquals(View.VISIBLE, ballView("float_ll_menu").getVisibility());
        assertEquals("a tap does not move the ball", 0, ballAt().x);
        tapBall();
        assertEquals(View.GONE, ballView("float_ll_menu").getVisibility());
    }

    /** A release keeps the ball whole on screen at its drop height; a drag held still before lifting is no tap. */
    @Test
    public void releaseKeepsTheDropHeightOnScreenAndAHeldDragIsNoTap() {
        startApp();
        signInAs("player01", PASSWORD);
        dragBall(56, 380);
        assertEquals(0, ballAt().x);
        assertEquals("dropped low, at that height", 356, ballOnScreen().top);
        dragBall(150, 30);
        assertEquals(126, ballAt().x);
        assertEquals("near the top: at the top edge", 0, ballOnScreen().top);
        dragBall(150, 450);
        assertEquals("near the bottom: at the bottom edge", 470 - 48, ballOnScreen().top);

        touchBall(MotionEvent.ACTION_DOWN, 150, 446);
        touchBall(MotionEvent.ACTION_MOVE, 100, 200);
        touchBall(MotionEvent.ACTION_MOVE, 100, 200);
        touchBall(MotionEvent.ACTION_UP, 100, 200);
        assertEquals(View.GONE, ballView("float_ll_menu").getVisibility());
        assertEquals("snapped to the left edge", 0, ballAt().x);
        assertEquals(176, ballOnScreen().top);
    }

    /** The unread-message poll after login gives the ball its unread icon. */
    @Test
    public void unreadPollGivesTheBallItsUnreadIcon() throws Exception {
        startApp();
        signInAs(newAccount(), PASSWORD);
        idleUntil(() -> "12".equals(unreadPref()));
        assertEquals("kxyx_float_logo_unread", imageOf(FloatView.mIvLogo));
    }

    /** The unread state: with every message read the poll stores "0", the ball and the user center show none. */
    @Test
    public void readMessagesLeaveThePlainIconAndNoDot() throws Exception {
        String account = newAccount();
        for (int id = 1; id <= 12; id++) {
            serverPost("m=user&a=im_detail", "username=" + account + "&password=" + MD5Util.getMd5(PASSWORD)
                    + "&message_id=" + id);
        }
        startApp();
        signInAs(account, PASSWORD);
        idleUntil(() -> "0".equals(unreadPref()));
        tapBall();
        assertEquals("kxyx_float_logo", imageOf(FloatView.mIvLogo));
        ballView("float_rl_mine").performClick();
        UserCenterActivity center = next(UserCenterActivity.class);
        assertEquals(View.INVISIBLE, view(center, "activity_user_iv_red_point").getVisibility());
    }

    /** Pause hides the ball, resume shows it again, destroy (exitSdk) removes it and logs out. */
    @Test
    public void pauseHidesTheBallResumeShowsItAndExitLogsOut() {
        startApp();
        signInAs("player01", PASSWORD);
        FloatView shown = ball();
        Instrumentation instrumentation = new Instrumentation(); // runs the activity's lifecycle calls
        instrumentation.callActivityOnPause(main);
        assertFalse(shown.isAttachedToWindow());
        instrumentation.callActivityOnResume(main);
        settle();
        FloatView again = ball();
        assertTrue(again.isAttachedToWindow());

        instrumentation.callActivityOnDestroy(main);
        assertFalse(again.isAttachedToWindow());
        assertFalse((Boolean) SharedPreferencesUtil.get("isLogin", true));
    }
}
