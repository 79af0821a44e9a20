package pl.beltavo.dane.usluga;

import java.io.Serializable;

/**
 *
 * Klasa przechowująca obiekt Sklep, który jest informacją o sklepie
 */
public class Sklep implements Serializable 
{
    
  public String Wojewodztwo;       
  public String Miejscowosc;    
  public String KodPocztowy;  
  public String Ulica; 
  public String SzerokoscGeo; 
  public String DlugoscGeo; 
  
}
