/*
 * Generic callback through which most tasks here deliver their single result, which may be null.
 */
package pl.beltavo.komunikacja.zadania;

public interface ITaskResponse<T> {
    public void responseTask(T odpowiedz);
}
