/*
 * Robolectric tests for three helpers of the copy package: ObjectFileStore, PropertiesSafeWrapper
 * and DisplayUtil.
 */
package com.tencent.reading.vertical.portfolio.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CopyRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void objectFileStoreSavesInMissingFoldersAndLoadsBack() {
        String path = new File(folder.getRoot(), "a/b/list").getPath();
        // The folders a/b don't exist yet, so this save must create them.
        assertTrue(ObjectFileStore.saveObject(new ArrayList<>(Arrays.asList("sh000001", "hkHSI")), path));
        assertEquals(Arrays.asList("sh000001", "hkHSI"), ObjectFileStore.loadObject(path));
        // A plain Object is refused, and the next load shows that the list saved earlier still
        // reads back unchanged.
        assertFalse(ObjectFileStore.saveObject(new Object(), path));
        assertEquals(Arrays.asList("sh000001", "hkHSI"), ObjectFileStore.loadObject(path));
    }

    @Test
    public void objectFileStoreGivesNothingForAMissingFileOrNoPath() {
        assertNull(ObjectFileStore.loadObject(new File(folder.getRoot(), "missing").getPath()));
        // Null and empty paths give null on load and false on save, rather than throwing.
        assertNull(ObjectFileStore.loadObject(null));
        assertNull(ObjectFileStore.loadObject(""));
        assertFalse(ObjectFileStore.saveObject("x", null));
        assertFalse(ObjectFileStore.saveObject("x", ""));
    }

    @Test
    public void propertiesSafeWrapperDropsNullKeysAndStoresNullValuesAsEmpty() {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // put and setProperty both drop a null key. The null values are stored as empty strings,
        // so only adposition and from make up the size of 2.
        properties.put(null, "mktpage");
        properties.setProperty(null, "mktpage");
        properties.put("adposition", null);
        properties.setProperty("from", null);

        assertEquals(2, properties.size());
        assertEquals("", properties.getProperty("adposition"));
        assertEquals("", properties.getProperty("from"));
        // A null key reads as empty even when a default is given, while an absent key still gives
        // null.
        assertEquals("", properties.getProperty(null));
        assertEquals("", properties.getProperty(null, "default"));
        assertNull(properties.getProperty("missing"));
    }

    @Test
    public void displayUtilRoundsDipsAndGivesTheShorterSideAsWidth() {
        DisplayMetrics metrics = Application.getInstance().getResources().getDisplayMetrics();
        // For example, 10 dip at density 1.75 gives 17.5 + 0.5 = 18.0, which casts to 18, where
        // plain truncation would give 17.
        assertEquals((int) (10 * metrics.density + 0.5f), DisplayUtil.dipToPx(10));
        WindowManager windowManager = (WindowManager) Application.getInstance().getSystemService("window");
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        // The shorter side is expected, so the width stays the same in landscape.
        assertEquals(Math.min(width, height), DisplayUtil.getScreenWidth());
    }
}
