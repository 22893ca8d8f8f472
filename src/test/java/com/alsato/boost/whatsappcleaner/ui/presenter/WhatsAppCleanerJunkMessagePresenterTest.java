package com.alsato.boost.whatsappcleaner.ui.presenter;

import static org.junit.Assert.assertEquals;

import com.alsato.boost.whatsappcleaner.model.JunkGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.cleaner.core.whatsapp.model.JunkFile;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerJunkMessagePresenterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private JunkFile file(String name, long time) throws Exception {
        File file = folder.newFile(name);
        file.setLastModified(time);
        return new JunkFile(file, 5);
    }

    @Test
    public void filesAreGroupedByDayNewestDayFirst() throws Exception {
        Calendar noonToday = Calendar.getInstance();
        noonToday.set(Calendar.HOUR_OF_DAY, 12);
        long base = noonToday.getTimeInMillis();
        JunkFile old = file("old.pdf", base - 3 * 24L * 3600 * 1000);
        JunkFile morning = file("morning.pdf", base - 3600 * 1000);
        JunkFile noon = file("noon.pdf", base);

        List<JunkGroup> groups = WhatsAppCleanerJunkMessagePresenter.groupByDay(Arrays.asList(old, noon, morning));

        assertEquals(2, groups.size());
        assertEquals(Arrays.asList(noon, morning), groups.get(0).junkFiles);
        assertEquals(Arrays.asList(old), groups.get(1).junkFiles);
    }
}
