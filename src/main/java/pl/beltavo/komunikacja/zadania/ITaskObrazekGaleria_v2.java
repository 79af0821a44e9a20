/*
 * Callback with the same single DTOObrazekGaleria method as ITaskObrazekGaleria, declared as a
 * separate type.
 */
package pl.beltavo.komunikacja.zadania;

public interface ITaskObrazekGaleria_v2 {
    public void responseTask(DTOObrazekGaleria odpowiedz);
}
