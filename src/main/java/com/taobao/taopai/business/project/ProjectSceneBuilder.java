/*
 * Builds a renderable scene from a project's animation tracks. For each track the template is
 * loaded, its parameter values are sanitized and substituted into the template text, and the
 * result is parsed, validated and built into a drawing plan held by a DrawingNode. All nodes go
 * under one GroupNode in a NodeTicker sized to the canvas. A track that throws at any of these
 * steps becomes the shared NullNode, so one bad track does not stop the scene.
 */
package com.taobao.taopai.business.project;

import com.taobao.taopai.business.template.TemplateAnimation;
import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.taopai.business.template.apache.text.TemplateRenderer;
import com.taobao.taopai.scene.DrawingNode;
import com.taobao.taopai.scene.GroupNode;
import com.taobao.taopai.scene.NodeTicker;
import com.taobao.taopai.scene.NullNode;
import com.taobao.taopai.scene.drawing.Shape2;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.nle.impl.DefaultAnimationTrack;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.nle.NleUtils;

import java.util.HashMap;

import app.core.AnimatorBuilder;
import app.core.DrawingPlan;
import app.core.DrawingValidator;
import app.core.SceneConverter;

public class ProjectSceneBuilder {
    private final TemplateLoader templateLoader;

    public ProjectSceneBuilder(TemplateLoader templateLoader) {
        this.templateLoader = templateLoader;
    }

    public NodeTicker buildScene(Project project) {
        TrackGroup trackGroup = NleUtils.getAnimationTrackGroup(project);
        // A project without an animation track group gets null instead of an empty scene, so
        // callers must handle null.
        if (trackGroup != null) {
            return buildSceneFromGroup(trackGroup,
                    project.getWidth(), project.getHeight());
        } else {
            return null;
        }
    }

    public NodeTicker buildSceneFromGroup(TrackGroup trackGroup, int width, int height) {
        NodeTicker sceneRenderer = new NodeTicker();
        // The ticker's sequence and position fields carry the canvas width and height, and
        // createDrawingNode reads them back to size every node.
        sceneRenderer.sequence = width;
        sceneRenderer.position = height;

        GroupNode groupNode = new GroupNode();
        for (DomNode node2 : trackGroup.getChildNodes()) {
            // The cast assumes every child is a DefaultAnimationTrack; any other node type throws
            // ClassCastException here, outside the per-track catch.
            groupNode.addChild(createNode(sceneRenderer, (DefaultAnimationTrack) node2));
        }
        sceneRenderer.node = groupNode;

        return sceneRenderer;
    }

    private com.taobao.taopai.scene.Node createNode(NodeTicker sceneRenderer, DefaultAnimationTrack track1) {
        com.taobao.taopai.scene.Node node = null;
            try {
                node = createDrawingNode(sceneRenderer, track1);
            } catch (Exception ex)
            {
                node = NullNode.INSTANCE;
            }

        return node;
    }

    private DrawingNode createDrawingNode(NodeTicker sceneRenderer, DefaultAnimationTrack track) throws Exception {

        String templateUri = track.getSourceUri();
        TemplateAnimation templateAnimation = templateLoader.loadTemplate(templateUri);
        Object[] params = track.getParameters();
        DrawingPlan plan = renderDrawing(templateAnimation, params);

        DrawingNode node = new DrawingNode();
        node.setSize(sceneRenderer.sequence, sceneRenderer.position);
        node.setDrawing(plan);
        // The node's in and out points are copied from the track, so it is visible over the same
        // span.
        node.in = track.getInPoint();
        node.out = track.getOutPoint();

        return node;
    }

    private DrawingPlan renderDrawing(TemplateAnimation template, Object[] parameterValues) throws Exception {
        int parameterCount = template.getParameterCount();
        // Values are matched to template parameters by position, so the counts must agree; for
        // example, a template with 3 parameters and a track with 2 values throws, and createNode
        // turns that into NullNode.
        if (parameterCount != parameterValues.length) {
            throw new IllegalArgumentException("parameter count mismatch");
        }

        HashMap<String, Object> settings = new HashMap<>();
        for (int i = 0; i < parameterCount; ++i) {
            AnimationParameter param = template.getParameter(i);
            // Each value is sanitized by its parameter's type, then stored under the parameter
            // name for the renderer.
            Object value = param.type.sanitize(parameterValues[i]);
            settings.put(param.name, value);
        }
        String dsl = TemplateRenderer.render(template.getContent(), settings);

        SceneConverter converter = new SceneConverter();
        Shape2[] elements = converter.parseElements(dsl);
        DrawingValidator validator = new DrawingValidator();
        // Validation runs on the parsed elements before the plan is built from them.
        validator.visitElements(elements);
        AnimatorBuilder builder = new AnimatorBuilder();
        DrawingPlan plan = builder.buildPlan(elements);
        return plan;
    }
}
