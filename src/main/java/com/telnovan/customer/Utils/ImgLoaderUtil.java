/*
 * Wraps Glide so screens can load images into ImageViews with one call. The remote and file
 * variants attach a fallback drawable chosen by image kind: general, tire or tire logo. The local
 * variants load a file, path or resource id with no fallback, unless glideShowLocalImageDefault is
 * given a positive drawable id.
 */
package com.telnovan.customer.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telnovan.customer.R;

import java.io.File;

/**
 * Glide图片加载工具类
 */
public class ImgLoaderUtil {

    public static void glideShowImage(Context context, ImageView ig,String path){
        RequestBuilder requestBuilder = Glide.with(context).load(path);
        // The same drawable is set as both error and placeholder, so a failed load leaves the
        // placeholder image in view.
        if(requestBuilder!=null){
            ((RequestBuilder) ((RequestBuilder) requestBuilder.error(R.drawable.nopic)).placeholder(R.drawable.nopic)).into(ig);
        }
    }

    public static void glideShowImage(Context context, ImageView ig, File file){
        RequestBuilder requestBuilder = Glide.with(context).load(file);
        if(requestBuilder!=null){
            ((RequestBuilder) ((RequestBuilder) requestBuilder.error(R.drawable.nopic)).placeholder(R.drawable.nopic)).into(ig);
        }
    }

    public static void glideShowTireImage(Context context, ImageView ig,String path){
        RequestBuilder requestBuilder =  Glide.with(context).load(path);
        if(requestBuilder!=null){
            ((RequestBuilder) ((RequestBuilder) requestBuilder.error(R.drawable.tire_nopic)).placeholder(R.drawable.tire_nopic)).into(ig);
        }
    }

    public static void glideShowTireLogoImage(Context context, ImageView ig,String path){
        RequestBuilder requestBuilder =  Glide.with(context).load(path);
        if(requestBuilder!=null){
            ((RequestBuilder) ((RequestBuilder) requestBuilder.error(R.drawable.ah18_top)).placeholder(R.drawable.ah18_top)).into(ig);
        }
    }

    public static void glideShowLocalImage(Context context, ImageView ig,File f){
        Glide.with(context).load(f).into(ig);
    }

    public static void glideShowLocalImage(Context context, ImageView ig,String f){
        // The string is wrapped in a File, so it is loaded as a local path.
        File file = new File(f);
        Glide.with(context).load(file).into(ig);
    }

    public static void glideShowLocalImage(Context context, ImageView ig,int id){
        Glide.with(context).load(id).into(ig);
    }

    public static void glideShowLocalImageDefault(Context context, ImageView ig, File f, int defaultId){
        // Resource ids are positive, so 0 or less means no placeholder and the plain file load is
        // used.
        if(defaultId>0){
            Glide.with(context).load(f).placeholder(defaultId).into(ig);
        }else {
            glideShowLocalImage(context,ig,f);
        }
    }

}
