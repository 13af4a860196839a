/*
 * Draws a scene tree onto an Android Canvas. draw must be called first to set the canvas, which is
 * shared with the CanvasRenderer2 drawer. renderScene then walks down from the ticker's node,
 * skipping inactive nodes together with their whole subtrees. Each group and drawing saves the
 * canvas, translates by its own offset, draws and then restores, so offsets add up down the tree
 * but never carry over to siblings.
 */
package app.core;

import android.graphics.Canvas;

import com.taobao.taopai.scene.DrawingNode;
import com.taobao.taopai.scene.GroupNode;
import com.taobao.taopai.scene.Node;
import com.taobao.taopai.scene.NodeTicker;

public class SceneRenderer {
    private final CanvasRenderer2 drawer = new CanvasRenderer2();
    private Canvas canvas;

    public void draw(Canvas canvas) {
        this.canvas = canvas;
        this.drawer.setCanvas(canvas);
    }

    public void renderScene(NodeTicker nodeTicker) {
        drawNode(nodeTicker.node);
    }

    private void drawNode(Node node) {
        if (!node.active) {
            return;
        }

        // Node kinds other than GROUP and DRAWING draw nothing.
        switch (node.kind) {
        case GROUP:
            drawGroup((GroupNode) node);
            break;
        case DRAWING:
            drawDrawing((DrawingNode)node);
        }
    }

    private void drawGroup(GroupNode group) {
        canvas.save();

        canvas.translate(group.x, group.y);

        for (Node child : group.getChildren()) {
            drawNode(child);
        }

        canvas.restore();
    }

    private void drawDrawing(DrawingNode node) {
        canvas.save();
        canvas.translate(node.x, node.y);
        // uniform scale that fits the drawing inside the node's bounds
        float scale = Math.min(
               node.width / node.drawing.width,
               node.height / node.drawing.height);
        drawer.setScale(scale, scale, scale);
        drawer.setOrigin(node.width, node.height);

        drawer.drawElements(node.drawing.elements);

        canvas.restore();

    }
}
