/*
 * Plain row item for ItemsAdapter holding a title, two subtitles, an icon resource id, an
 * arbitrary typ object and a string id, all public. Each constructor sets a different subset and
 * leaves the rest null or 0.
 */
package pl.beltavo.dane.dialog;

/***
 * Krotka,klasa dla elementu z czescia identyfikacyjna
 *
 */
public class Krotka {
    public Krotka(){
    	
    }

	public Krotka(String title, String subtitle, int icon) {
        super();
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }
	
	public Krotka(String title,String subtitle,String subtitle2,int icon){
		this.title=title;
		this.subtitle=subtitle;
		this.subtitle2=subtitle2;
		this.icon=icon;
	}
	
	public Krotka(String title, String subtitle, int icon,Object typ) {
        super();
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.typ=typ;
    }
	/**
	 * A String fourth argument resolves to this overload and sets id, not typ, because String is
	 * more specific than Object.
	 */
	public Krotka(String title, String subtitle, int icon,String id) {
        super();
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.id=id;
    }
    public String title;
    public String subtitle;
    public String subtitle2;
    public int icon;
    public Object typ;
    public String id;
    
}
