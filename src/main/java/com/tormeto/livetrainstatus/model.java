/*
 * Holds an image name and a total as two public strings, set by the two-argument constructor or
 * left null by the empty one.
 */
package com.tormeto.livetrainstatus;

public class model {


	public String imageName;
    public String total;

    public model(){

    }


    public model(String imageName,String total){

        this.imageName=imageName;
        this.total=total;

    }

    public String getImageName() {
        return imageName;
    }

    public String getTotal() {
        return total;
    }
}
