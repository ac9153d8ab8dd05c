package com.apps.radiostops.model;

/**
 * One row of the station catalogue. title is "titulo", contact "contato", type "stream" (the row
 * type: radio, menu, app, link, anuncie), genre "genero", thumbnailUrl "imagem" and link "link".
 */
public class Movie {

    /**
     * Every field stays null until its setter runs, so readers such as the list filter must accept
     * null.
     */
    private String title, contact, site, type, genre, thumbnailUrl, link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * The type decides what a tap does: play the station, open a list, or open the store, a page
     * or an email.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
