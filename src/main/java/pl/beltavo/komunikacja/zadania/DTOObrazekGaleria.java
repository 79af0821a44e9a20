/*
 * Carries one downloaded gallery image, as a Drawable or a Bitmap, with the indices that identify
 * its slot.
 */
package pl.beltavo.komunikacja.zadania;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class DTOObrazekGaleria {
    public int OrgIndex;
    public int Index;
    public Drawable Obrazek;
    public Bitmap bObrazek;
}
