/*
 * Callback that receives whether a product rename succeeded, together with the name that was sent.
 */
package pl.beltavo.komunikacja.zadania;

public interface ITaskDodajProdukt {
    public void responseTask(boolean odpowiedz, String nowaNazwa);
}
