/*
 * Reflects over every public field of DrawableIds and NotificationDrawableIds. Each int must name
 * a drawable resource whose entry name equals the field name, and the drawable must load.
 */
package plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.Test;

import java.lang.reflect.Field;

public class DrawableIdsTest extends PluginTestBase {

    @Test
    public void everyIdIsTheDrawableOfItsName() throws Exception {
        Resources resources = app.getResources();
        for (Class<?> ids : new Class<?>[]{DrawableIds.class, NotificationDrawableIds.class}) {
            for (Field field : ids.getFields()) {
                // getInt(null) reads the field as static; an instance field would throw here.
                int id = field.getInt(null);
                // The field name is passed as the message, so a failure names the offending id.
                assertEquals(field.getName(), "drawable", resources.getResourceTypeName(id));
                assertEquals(field.getName(), resources.getResourceEntryName(id));
                assertNotNull(field.getName(), resources.getDrawable(id, null));
            }
        }
    }
}
