(function(){if(window.AlipayJSBridge){return;}
var messenger=window.__alipayConsole__||window.console,log=messenger.log;
var callbacks={},seq=0;
function send(msg){log.call(messenger,"h5container.message: "+JSON.stringify(msg));}
var AlipayJSBridge={
call:function(func,param,callback){if(typeof param==="function"){callback=param;param=null;}
var clientId="h5_"+(new Date().getTime())+"_"+(seq++);if(callback){callbacks[clientId]=callback;}
send({clientId:clientId,func:func,param:param||{},msgType:"call",keepCallback:false});},
_invokeJS:function(msg){if(typeof msg==="string"){msg=JSON.parse(msg);}
if(msg.msgType==="callback"){var cb=callbacks[msg.clientId];if(cb){if(!msg.keepCallback){delete callbacks[msg.clientId];}cb(msg.param);}return;}
var event=document.createEvent("Events");event.initEvent(msg.func,false,true);event.data=msg.param;
document.dispatchEvent(event);
send({clientId:msg.clientId,func:msg.func,param:event.result||{},msgType:"callback",keepCallback:false});}
};
AlipayJSBridge.startupParams='{startupParams}';
window.AlipayJSBridge=AlipayJSBridge;
var ready=document.createEvent("Events");ready.initEvent("AlipayJSBridgeReady",false,false);document.dispatchEvent(ready);
})();
