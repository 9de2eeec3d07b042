/*
 * Saves a logged-in User with writeLocalUserInfo and reads it into a fresh User with
 * readLodalUserInfo, as a restart would. It then checks that clearUserInfo empties the token and
 * logs the user out. It also checks that the stored copy is cleared, since a further fresh read is
 * logged out.
 */
package com.renvafen.muxi.commonbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvafen.muxi.commonbase.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 登录用户保存在本地，再次启动时读回
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void loggedInUserIsReadBackAndClearedOnLogout() {
        // The application's current user object is filled in and saved.
        User user = BaseApplication.getInstance().getUserInfo();
        user.token = "tk-1";
        user.uid = 9;
        user.nickName = "阿青";
        user.crystalNum = 30;
        user.isLogin = true;
        user.writeLocalUserInfo();

        User restarted = new User();
        restarted.readLodalUserInfo();
        assertTrue(restarted.isLogin());
        assertEquals("tk-1", restarted.token);
        assertEquals(9, restarted.getUid());
        assertEquals("阿青", restarted.getNickName());
        assertEquals(30, restarted.crystalNum);

        restarted.clearUserInfo();
        assertFalse(restarted.isLogin());
        assertEquals("", restarted.token);
        User next = new User();
        next.readLodalUserInfo();
        // The cleared state was written through to storage, not only to the one object.
        assertFalse(next.isLogin());
    }
}
