/*
 * Holds the cached row views plus the bound item's typ and id, kept as the row tag by
 * ItemsAdapter.
 */
package pl.beltavo.dane.dialog;

import android.widget.ImageView;
import android.widget.TextView;

public class KrotkaHolder
{
	public Object MyType;
    public TextView txtTitle;
    public TextView txtSubTitle;
    public TextView txtSubTitle2;
    public ImageView imgIkona;
    public String id;
    
}
