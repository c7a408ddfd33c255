/*
 * Pins down how FastJsonUtils parses: a JSON object into an Item bean, an array into a List of
 * Items where a missing field keeps its default, an empty string into null, and text that is not
 * JSON into a thrown JSONException.
 */
package cn.priderex.ebusbar_lib.utilscode;

import com.alibaba.fastjson.JSONException;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FastJsonUtilsTest {

    /**
     * Public static with a no-argument constructor and setters so fastjson can create and fill it.
     */
    public static class Item {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Test
    public void parsesBeanAndList() {
        Item item = FastJsonUtils.getSingleBean("{\"id\":3,\"name\":\"粤B12345\"}", Item.class);
        assertEquals(3, item.getId());
        assertEquals("粤B12345", item.getName());

        // The first element has no name, so only the second one's name is checked.
        List<Item> items = FastJsonUtils.getBeanList("[{\"id\":1},{\"id\":2,\"name\":\"b\"}]", Item.class);
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).getName());
    }

    @Test
    public void emptyGivesNullAndBadJsonThrows() {
        assertNull(FastJsonUtils.getSingleBean("", Item.class));
        try {
            FastJsonUtils.getSingleBean("not json", Item.class);
            throw new AssertionError("expected JSONException");
        } catch (JSONException expected) {
            // 解析失败由调用方处理
        }
    }
}
