/*
 * Parameter element that adds a settable name and an alpha value; alpha has a setter but no getter
 * here.
 */
package com.taobao.taopai.stage;

public class NamedElement extends ParameterElement
{

    private String name;

    private float alpha;

    public void setName(String name)
    {

        this.name = name;
    }

    public String getName()
    {

        return name;
    }

    public void setAlpha(float alpha)
    {

        this.alpha = alpha;
    }
}
