/*
 * Checks JSONUtils reading server JSON into beans: snake_case fields, the list under a key of a
 * paged answer, plain arrays and single fields. Text of the wrong shape gives null, or 0 for an
 * integer, rather than throwing.
 */
package com.obrara.commoncore.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obrara.benben.ui.bean.SquareBean;
import com.obrara.benben.ui.bean.UserInfoBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class JSONUtilsTest {

    @Test
    public void readsBeansByTheirSnakeCaseFieldsAndPagesAndNotes() {
        UserInfoBean user = JSONUtils.jsonString2Bean(
                "{\"id\":7,\"user_nickname\":\"小明\",\"head_img\":\"http://h/a.png\",\"vip\":\"1\",\"user_token\":\"t\"}", UserInfoBean.class);
        assertEquals(7, user.getId());
        assertEquals("小明", user.getUser_nickname());
        assertEquals("http://h/a.png", user.getHead_img());
        // The string "1" is read into the int vip.
        assertEquals(1, user.getVip());
        assertEquals("t", user.getUser_token());

        String page = "{\"current_page\":1,\"last_page\":3,\"data\":[{\"id\":5,\"image\":[\"a\",\"b\"],\"create_time\":1601512200}]}";
        // Only the array under "data" is read into beans; the paging fields beside it are read
        // separately with getNoteIntJson.
        List<SquareBean> squares = JSONUtils.parserArray(page, "data", SquareBean.class);
        assertEquals(1, squares.size());
        assertEquals(5, squares.get(0).getId());
        assertArrayEquals(new String[]{"a", "b"}, squares.get(0).getImage());
        assertEquals(1601512200L, squares.get(0).getCreate_time());
        assertEquals(3, JSONUtils.getNoteIntJson(page, "last_page"));

        assertEquals(Arrays.asList("x", "y"), JSONUtils.jsonString2Beans("[\"x\",\"y\"]", String.class));
        String login = "{\"userinfo\":{\"id\":9},\"content\":\"hi\"}";
        assertEquals("hi", JSONUtils.getNoteJson(login, "content"));
        // An object field comes back as JSON text, which can be parsed again into a bean.
        assertEquals(9, JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(login, "userinfo"), UserInfoBean.class).getId());
    }

    @Test
    public void textOfTheWrongShapeGivesNull() {
        assertNull(JSONUtils.jsonString2Bean("not json", UserInfoBean.class));
        assertNull(JSONUtils.jsonString2Bean("", UserInfoBean.class));
        // An object where an array is expected gives null, as does a "data" value that is an
        // object.
        assertNull(JSONUtils.jsonString2Beans("{\"id\":1}", UserInfoBean.class));
        assertNull(JSONUtils.parserArray("{\"data\":{}}", "data", SquareBean.class));
        assertNull(JSONUtils.parserArray("", "data", SquareBean.class));
        // A top-level array has no named fields, so reading one gives null.
        assertNull(JSONUtils.getNoteJson("[1]", "content"));
        // A missing integer field reads as 0.
        assertEquals(0, JSONUtils.getNoteIntJson("{}", "total"));
    }
}
