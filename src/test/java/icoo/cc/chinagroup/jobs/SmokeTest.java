package icoo.cc.chinagroup.jobs;

import static org.junit.Assert.assertEquals;

import icoo.cc.chinagroup.AppTestBase;
import icoo.cc.chinagroup.ui.base.MyApplication;

import org.junit.Test;

public class SmokeTest extends AppTestBase {
    @Test
    public void registerThenLogin() {
        String id = register("1");
        assertEquals(id, MyApplication.getInstance().getUserId_2());
        login("person01", "abc123");
    }
}
