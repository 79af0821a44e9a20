/*
 * An Activity subclass whose only member is a private Context field.
 */
package pl.beltavo.narzedzia;

import android.app.Activity;
import android.content.Context;

public class SkanowanieNarz extends Activity {

	private Context context;

}
