/*
 * Groups one gallery folder's name with the paths of its files and, for sounds and files, their
 * names. The fields are filled through setters, and the folder list adapter reads the name and
 * paths.
 */
package com.myapplication.clockvault.helper;

import java.util.ArrayList;

public class GalleryItem {

    private String galleryFolder;
    private ArrayList<String> galleryFolderPaths;
    // stay null for photos and videos, which show thumbnails instead
    private ArrayList<String> galleryFileNames;

    public String getGalleryFolder() {
        return galleryFolder;
    }

    public void setGalleryFolder(String galleryFolder) {
        this.galleryFolder = galleryFolder;
    }

    /**
     * Returns the same folder string as getGalleryFolder, and the folder row shows this value.
     */
    public String getGalleryFolderDisplay() {
        return galleryFolder;
    }

    public ArrayList<String> getGalleryFolderPaths() {
        return galleryFolderPaths;
    }

    public void setGalleryFolderPaths(ArrayList<String> galleryFolderPaths) {
        this.galleryFolderPaths = galleryFolderPaths;
    }

    public ArrayList<String> getGalleryFileNames() {
        return galleryFileNames;
    }

    public void setGalleryFileNames(ArrayList<String> galleryFileNames) {
        this.galleryFileNames = galleryFileNames;
    }
}
