/*
 * Contract to display a photo by path, load an ad and finish.
 */
package views;

public interface OpenPhotoView {
    void showPhoto(String path);

    void loadAd();

    void finish();
}
