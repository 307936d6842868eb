/*
 * Holds one video's name, numeric id, URL and thumbnail, set once in the constructor and exposed
 * only through getters; note that the constructor takes the name first and the URL third.
 */
package com.valreno.valreno.model;

public class VideoDataModel {

    String videoUrl;
    int id_;
    String videoName;
    String thumbnail;

    public VideoDataModel(String videoName, int id_, String videoUrl, String thumbnail)
    {

        this.videoName = videoName;
        this.id_ = id_;
        this.videoUrl = videoUrl;
        this.thumbnail = thumbnail;

    }

    public String getName(){
        return videoName;
    }

    public String getVideoUrl(){ return videoUrl;}

    public int getId(){return id_;}

    public String getThumbnail(){return thumbnail;}

}
