/*
 * Binds Krotka items to rows that show a title, two optional subtitles and an optional icon
 * resource. Views are cached in a KrotkaHolder stored as the row tag. Each bind copies the item's
 * typ and id into the holder, so click handlers such as the one in DialogMojeListy can read them
 * from the tapped view.
 */
package pl.beltavo.dane.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrirel.R;

import pl.beltavo.narzedzia.StringTools;

/*
 *  to jest dla ogolnych potrzeb
 *  
 */

/***
 * Adapter dla elementow z krotkami
 *
 */
public class ItemsAdapter extends ArrayAdapter<Krotka> {

    Context context; 
    int layoutResourceId;    
    /**
     * Indexed directly by position in getView; it is the same array that was passed to the
     * superclass.
     */
    Krotka data[] = null;
    
    public ItemsAdapter(Context context, int layoutResourceId, Krotka[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        KrotkaHolder holder = null;                
               
        if(row == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, null);
            
            holder = new KrotkaHolder();
            holder.txtTitle = (TextView)row.findViewById(R.id.textViewDialogListaElementTekst1);
            holder.txtSubTitle = (TextView)row.findViewById(R.id.textViewDialogListaElementTekst2);
            holder.txtSubTitle2 = (TextView)row.findViewById(R.id.textViewDialogListaElementTekst3);
            holder.imgIkona = (ImageView)row.findViewById(R.id.imageViewDialogListaElement);
            row.setTag(holder);
        }
        else
        {
            holder = (KrotkaHolder)row.getTag();
        }
        
        Krotka krotka = data[position];
        // A zero or negative icon means no icon, and the view becomes INVISIBLE but keeps its
        // space; a Krotka made with the empty constructor has icon 0.
        if (krotka.icon<=0)
        	holder.imgIkona.setVisibility(ImageView.INVISIBLE);
        else{
        	holder.imgIkona.setVisibility(ImageView.VISIBLE);
        	holder.imgIkona.setImageResource(krotka.icon);
        }

        holder.txtTitle.setText(krotka.title);
        // A null subtitle hides the view, but an empty one stays visible.
        if (krotka.subtitle == null)
        	holder.txtSubTitle.setVisibility(TextView.GONE);
        else{
        	holder.txtSubTitle.setVisibility(TextView.VISIBLE);
        	holder.txtSubTitle.setText(krotka.subtitle);
        }
        // Unlike subtitle, the second subtitle is hidden when empty as well.
        if (StringTools.isNullOrEmpty(krotka.subtitle2))
        	holder.txtSubTitle2.setVisibility(TextView.GONE);
        else{
        	holder.txtSubTitle2.setVisibility(TextView.VISIBLE);
        	holder.txtSubTitle2.setText(krotka.subtitle2);
        }
        
        // Written on every bind, reuse included, so a recycled row's tag never keeps the previous
        // item's type or id.
        holder.MyType=krotka.typ;
        holder.id=krotka.id;
        
        return row;
    }
    
      
}
