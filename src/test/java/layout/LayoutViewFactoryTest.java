/*
 * For every photo count from 1 to 20, puts that many photos into the shared EditState and builds a
 * LayoutView at 1000 by 1000 for each layout the factory lists. For each one it checks three
 * things: the cell count matches CELLS, the cell areas add up to at least the canvas, and no two
 * layouts of the same count give the same arrangement. The factory reads photos and layout from
 * EditState, so setPhotos and setLayout must come before create.
 */
package layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.photomodule.layout.view.ItemView;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cache.EditState;

@RunWith(RobolectricTestRunner.class)
public class LayoutViewFactoryTest {
    /**
     * Expected cell count indexed by photo count; index 0 is unused. Some counts share a value: 8
     * and 9 photos both expect 9 cells, 12 to 15 expect 15, and 16 to 20 expect 17.
     */
    private static final int[] CELLS = {0, 1, 2, 3, 4, 5, 6, 7, 9, 9, 11, 11, 15, 15, 15, 15, 17, 17, 17, 17, 17};

    /** Every count the picker allows (1 to 20) gets a catalog whose layouts all fill the canvas. */
    @Test
    public void everyPhotoCountGetsDistinctLayoutsFillingTheCanvas() {
        for (int count = 1; count <= 20; count++) {
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                photos.add(new Photo(i, "DCIM", "image/jpeg", "/p" + i + ".jpg"));
            }
            EditState.getInstance().setPhotos(photos);
            // Starts empty for each count, so duplicates are only looked for among layouts of the
            // same count.
            Set<String> arrangements = new HashSet<>();
            for (Layout layout : LayoutViewFactory.getInstance().getLayouts()) {
                EditState.getInstance().setLayout(layout);
                LayoutView view = LayoutViewFactory.getInstance().create(RuntimeEnvironment.getApplication());
                // The sizes 1000 by 1000 here are the canvas the area check below compares
                // against.
                view.setup(null, 1000, 1000);
                assertEquals("count " + count + " layout " + layout.getId(), CELLS[count], view.getItemList().size());
                long area = 0;
                // The signature starts with the view's class name only for classes whose names
                // start with Layout1. Then it lists each cell's class, x, y and width, so two
                // layouts collide only when all of these match; heights are not part of it.
                StringBuilder cells = new StringBuilder(view.getClass().getSimpleName().startsWith("Layout1") ? view.getClass().getSimpleName() : "");
                for (ItemView item : view.getItemList()) {
                    // Widened to long before multiplying. The sum is compared with >= , so
                    // overlapping cells pass while a shortfall below 1,000,000 fails.
                    area += (long) item.getLayoutParams().width * item.getLayoutParams().height;
                    cells.append(item.getClass().getSimpleName()).append(item.getX()).append(',').append(item.getY()).append(',').append(item.getLayoutParams().width).append(';');
                }
                assertTrue("count " + count + " layout " + layout.getId(), area >= 1000 * 1000);
                // HashSet.add returns false for an arrangement already seen for this count, which
                // fails the test with the layout id.
                assertTrue("layout " + layout.getId() + " repeats another", arrangements.add(cells.toString()));
            }
        }
    }
}
