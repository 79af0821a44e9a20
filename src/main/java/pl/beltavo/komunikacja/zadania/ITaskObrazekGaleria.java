/*
 * Callback that receives a downloaded gallery image together with its slot indices.
 */
package pl.beltavo.komunikacja.zadania;

public interface ITaskObrazekGaleria {
    public void responseTask(DTOObrazekGaleria odpowiedz);
}
