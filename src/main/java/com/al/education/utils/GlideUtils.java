/*
 * Wraps Glide image requests for views behind one lazily created shared instance. Each method
 * builds a request against the application context, may add a placeholder and transformations such
 * as rounded corners, circle crop, center crop or blur, and loads a URL, Uri, resource id or
 * Bitmap into the given ImageView. Every method catches and discards any exception, so a failure
 * in building or starting a request is not reported to the caller.
 */
package com.al.education.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.widget.BlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * It is created on the first call to getIns and kept for the life of the process.
     */
    private static GlideUtils ins;

    private GlideUtils(){

    }

    public static GlideUtils getIns(){
        if (ins==null){
            ins = new GlideUtils();
        }
        return ins;
    }


    /**
     * Uses a fixed corner radius of 10. RoundedCorners takes pixels, so the visible rounding
     * varies with screen density.
     */
    public void loadImg(ImageView imageView, String url){
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.circleCropTransform();
            requestOptions.transforms(new RoundedCorners(10));
            requestOptions.placeholder(R.mipmap.ic_zwt);
            // Requests use the application context, so they are not cancelled when the screen
            // showing the view goes away.
            Glide.with(MyApplication.getApplication())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * The dp argument is used directly as a pixel radius by RoundedCorners; callers such as
     * SimplePlayerFragment pass a DpTools.dp2px result.
     */
    public void loadImg(ImageView imageView, String url, int dp){
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.circleCropTransform();
            requestOptions.transforms(new RoundedCorners(dp));
            requestOptions.placeholder(R.mipmap.ic_zwt);
            Glide.with(MyApplication.getApplication())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * Loads with no placeholder or transformation, so the image keeps whatever scaling the
     * ImageView itself applies.
     */
    public void loadImgNoChange(ImageView imageView, String url){
        try {
            Glide.with(MyApplication.getApplication())
                    .load(url)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    public void loadImgNoChange(ImageView imageView, int  res){
        try {
            Glide.with(MyApplication.getApplication())
                    .load(res)
                    .into(imageView);
        } catch (Exception e) {

        }
    }
    /**
     * Makes the same request as loadImgNoChange for a String: no options are applied.
     */
    public void loadImgNoBg(ImageView imageView, String url){
        try {
            Glide.with(MyApplication.getApplication())
                    .load(url)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    public void loadImgCrop(ImageView imageView, String url, int dp){
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.circleCropTransform();
            requestOptions.centerCrop();
            // transforms applies the listed transformations in order, cropping to fill the view
            // first and then rounding the cropped result.
            requestOptions.transforms(new CenterCrop(), new RoundedCorners(dp));
            requestOptions.placeholder(R.mipmap.ic_zwt);
            Glide.with(MyApplication.getApplication())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the same options as loadImgCrop.
     */
    public void loadImgcenterCrop(ImageView imageView, String url, int dp){
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.circleCropTransform();
            requestOptions.centerCrop();
            requestOptions.transforms(new CenterCrop(), new RoundedCorners(dp));
            requestOptions.placeholder(R.mipmap.ic_zwt);
            Glide.with(MyApplication.getApplication())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * A rounded-corner load for a content or file Uri, with the radius in pixels.
     */
    public void loadImg(ImageView imageView, Uri uri, int dp){
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.circleCropTransform();
            requestOptions.transforms(new RoundedCorners(dp));
            requestOptions.placeholder(R.mipmap.ic_zwt);
            Glide.with(MyApplication.getApplication())
                    .load(uri)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }
    /**
     * A rounded-corner load for a drawable resource id.
     */
    public void loadImg(ImageView imageView, int id, int dp){
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.circleCropTransform();
            requestOptions.transforms(new RoundedCorners(dp));
            requestOptions.placeholder(R.mipmap.ic_zwt);
            Glide.with(MyApplication.getApplication())
                    .load(id)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }
    /**
     * A plain resource load without a placeholder.
     */
    public void loadImg(ImageView  imageView, int id){
        try {
            Glide.with(MyApplication.getApplication())
                    .load(id)
                    .into(imageView);
        } catch (Exception e) {

        }
    }
    public void loadImgCirle(ImageView imageView,int id){
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.circleCropTransform();
            // CircleCrop crops the image to a circle sized to its shorter side.
            requestOptions.transforms(new CircleCrop());
            requestOptions.placeholder(R.mipmap.ic_zwt);
            Glide.with(MyApplication.getApplication())
                    .load(id)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }
    /**
     * A circle load for a remote or local URL string.
     */
    public void loadImgCirle(ImageView imageView, String url){
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.circleCropTransform();
            requestOptions.transforms(new CircleCrop());
            requestOptions.placeholder(R.mipmap.ic_zwt);
            Glide.with(MyApplication.getApplication())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }
    public void loadImgCirle(ImageView imageView, Uri uri){
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.circleCropTransform();
            requestOptions.transforms(new CircleCrop());
            requestOptions.placeholder(R.mipmap.ic_zwt);
            Glide.with(MyApplication.getApplication())
                    .load(uri)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }


    /**
     * Loads an in-memory Bitmap through Glide so it gets the same circle crop and placeholder as
     * the other circle loads.
     */
    public void loadImgCirleBitmap(ImageView imageView, Bitmap bitmap){
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.circleCropTransform();
            requestOptions.transforms(new CircleCrop());
            requestOptions.placeholder(R.mipmap.ic_zwt);
            Glide.with(MyApplication.getApplication())
                    .load(bitmap)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    public void loadImgGS(ImageView imageView,String imgUrl){
        try{
            // bitmapTransform builds new options that hold only the blur, so no placeholder is
            // shown while the image loads.
            Glide.with(MyApplication.getApplication()).load(imgUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(MyApplication.getApplication(), 1, 50))).into(imageView);
        }catch (Exception e){}

    }
}
